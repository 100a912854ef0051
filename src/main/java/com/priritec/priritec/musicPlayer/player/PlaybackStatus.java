/*
 * Plain string constants name each playback state. Callers compare them with equals, as
 * startNotify does, so every value must stay distinct.
 */
package com.priritec.priritec.musicPlayer.player;

/**
 * Helper to provide audio playback state information.
 */
public class PlaybackStatus {

    public static final String IDLE = "PlaybackStatus_IDLE";
    public static final String ERROR = "PlaybackStatus_ERROR";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String NEXT = "PlaybackStatus_NEXT";
    public static final String LOADING = "PlaybackStatus_LOADING";

}
