/*
 * Holds a global mutable flag for whether a song is playing, initially true.
 */
package com.priritec.priritec.musicPlayer.player;

public class RadioConstants {

    public static boolean isSongPlaying = true;
}
