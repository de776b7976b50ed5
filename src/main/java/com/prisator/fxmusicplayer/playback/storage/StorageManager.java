package com.prisator.fxmusicplayer.playback.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Manager of callbacks used when external storage events are
 * made.
 */
public final class StorageManager {

    public StorageCallbacks callbacks;

    public StorageReceiver receiver;

    /**
     * True only after an eject or unmount whose pause() returned true; cleared on every scan
     * finish.
     */
    boolean pausedForStorage = false;

    /**
     * Initializes a new storage manager.
     */
    public StorageManager(StorageCallbacks callbacks) {
        this.callbacks = callbacks;
        // Set up the broadcast receiver
        receiver = new StorageReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // These media broadcasts carry a file: URI, and a filter with no data scheme would not
        // match them, so all three actions depend on this line.
        intentFilter.addDataScheme("file");
        callbacks.getContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Simple storage BroadcastReceiver which listens to a multitude
     * of actions relating to attached or detached storage as well as
     * other actions, such as storage scanner finished.
     */
    public final class StorageReceiver extends BroadcastReceiver {

        private StorageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                // Intent didn't contain an action, ignoring
                return;
            }
            final String intentAction = intent.getAction();
            if (intentAction.equals(Intent.ACTION_MEDIA_EJECT)
                || intentAction.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                // Each eject or unmount overwrites the flag while pausing on unmount is enabled.
                if (callbacks.shouldPauseOnUnmount()) {
                    // Pause playback because storage was unmounted
                    pausedForStorage = callbacks.pause();
                }
            } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                if (callbacks.isResumeOnScanEnabled() && pausedForStorage) {
                    // Playback was previously paused and settings allow us to start it
                    callbacks.resume();
                }
                // Cleared even when resume is disabled, so a later scan never resumes after an
                // earlier unmount.
                pausedForStorage = false;
            }
        }
    }

}
