package com.prisator.fxmusicplayer.playback.media;

import android.content.Context;

/**
 * Used to get the playback configuration
 * from the environment.
 */
public final class PlaybackConfig {

    /**
     * The source providing configuration for
     * playback states.
     */
    public interface ConfigSource {
        /**
         * Implementers supply the flags and rating type; this interface only declares them.
         */
        int getFlags();
        int getRatingType();
        Context getContext();
    }

}
