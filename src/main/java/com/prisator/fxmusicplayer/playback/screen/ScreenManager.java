package com.prisator.fxmusicplayer.playback.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Manager of callbacks fired when the screen is turned on/off.
 */
public final class ScreenManager {

    public ScreenCallbacks callbacks;

    public ScreenReceiver receiver;

    /**
     * Initializes a new screen manager which listens
     * to broadcasts, used to determine various actions
     * to perform in certain scenarios, such as when
     * the screen is turned off.
     *
     * @param callbacks Callbacks on when the screen is on or off.
     */
    public ScreenManager(ScreenCallbacks callbacks) {
        this.callbacks = callbacks;
        // Set up the broadcast receiver
        receiver = new ScreenReceiver();
        // Only screen on/off actions are matched, so onReceive sees no other broadcasts.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // The callbacks and their context must be non-null here, because the receiver is
        // registered during construction.
        callbacks.getContext().registerReceiver(receiver, intentFilter);
    }

    /**
     * Simple screen BroadcastReceiver which listens to the actions
     * relating to whether the screen is on or off.
     */
    public final class ScreenReceiver extends BroadcastReceiver {

        private ScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                // Intent didn't contain an action, ignoring
                return;
            }
            final String intentAction = intent.getAction();
            if (intentAction.equals(Intent.ACTION_SCREEN_ON)) {
                // onScreenOn always runs first, whether or not anything is playing.
                callbacks.onScreenOn();
                // Fires only while playing with the legacy notification enabled; otherwise
                // screen-on does nothing more.
                if (callbacks.isPlaying() && callbacks.isLegacyNotificationEnabled()) {
                    // Fire for the legacy notification
                    callbacks.onPlaybackStopped();
                }
            } else if (intentAction.equals(Intent.ACTION_SCREEN_OFF)) {

                // Stop at once only when all three hold: service running, not playing, and
                // auto-shutdown not blocked. If any fails, including while playing, a shutdown is
                // scheduled instead.
                if (callbacks.isServiceRunning()
                    && !callbacks.isPlaying()
                    && !callbacks.isAutoShutdownBlocked()) {
                    // Shut down the service
                    callbacks.stopService();
                } else {
                    // Attempt to shut down later since the screen is off
                    callbacks.scheduleShutdown();
                }
            }
        }
    }

}
