package com.prisator.fxmusicplayer.playback.components.broadcast;

import android.content.Context;

/**
 * Common callbacks and controller methods that BroadcastManager uses
 */
public interface BroadcastController {

    /**
     * Declarations only. BroadcastManager holds an implementation but calls none of these.
     */
    int getPlaybackState();

    int getPosition();

    Context getContext();

    boolean isRepeatEnabled2();

    boolean isShuffleEnabled2();

    boolean isMuted();

    boolean isPlaying();

}
