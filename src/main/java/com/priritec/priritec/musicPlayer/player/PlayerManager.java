/*
 * Keeps process-wide singletons in static fields: one PlayerManager and one SimpleExoPlayer. Both
 * are created lazily on first request and then shared, without synchronization.
 */
package com.priritec.priritec.musicPlayer.player;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class PlayerManager {

    private static PlayerManager instance;
    private Context context;
    private static SimpleExoPlayer exoPlayer;

    private PlayerManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored, and later contexts are ignored.
     */
    public static PlayerManager with(Context context) {
        if(instance == null) {
            instance = new PlayerManager(context);
        }
        return instance;
    }

    /**
     * Only the first call builds the player. Later calls return the same instance and ignore their
     * context and track selector.
     */
    public static SimpleExoPlayer newPlayer(Context context, DefaultTrackSelector defaultTrackSelector) {
        if(exoPlayer == null)
            exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(defaultTrackSelector).build();
        return exoPlayer;
    }

    /**
     * Returns null until newPlayer has run once.
     */
    public static SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }
}
