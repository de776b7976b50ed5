package com.prisator.fxmusicplayer.playback.screen;

import android.content.Context;

/**
 * Interface to the callbacks sent when the screen is turned on or off.
 */
public interface ScreenCallbacks {
    boolean isPlaying();
    void scheduleShutdown();
    void onScreenOn();
    /**
     * When true, screen-off schedules a shutdown instead of stopping the service.
     */
    boolean isAutoShutdownBlocked();
    boolean isLegacyNotificationEnabled();
    boolean isServiceRunning();
    Context getContext();
    void onPlaybackStopped();
    void stopService();
}
