/*
 * Connects QueueManager to its owner: context and settings for song queries, modes for picking the
 * next song, and queue-change callbacks.
 */
package com.prisator.fxmusicplayer.playback.queue;

import android.content.Context;

import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;

public interface QueueHost {
    Context getContext();
    int getShuffleMode2();
    /**
     * 1 repeats the current song. 2 wraps from the last song to index 0.
     */
    int getRepeatMode();
    int getShuffleMode();
    void onQueueUpdated();
    void onQueueCleared();
    MetadataSettingsModel getSettings();
    void setShuffleMode(int shuffleMode);
}
