package com.prisator.fxmusicplayer.playback.storage;

import android.content.Context;

/**
 * Interface to the callbacks sent when external storage events occur.
 */
public interface StorageCallbacks {
    boolean resume();
    /**
     * The result of pause() decides whether a later scan may resume.
     */
    boolean pause();
    boolean isResumeOnScanEnabled();
    boolean shouldPauseOnUnmount();
    Context getContext();
}
