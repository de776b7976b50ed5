/*
 * Settings flags, playback state and pause/resume actions that HeadsetManager reads on each wired
 * or Bluetooth headset event.
 */
package com.prisator.fxmusicplayer.playback.components.headset;

import android.content.Context;

/**
 * Provides callback methods and settings values to {@link HeadsetManager}
 */
public interface HeadsetCallbacks {

    boolean isPauseOnNoisyEnabled();
    boolean isPauseOnWiredUnplugEnabled();
    boolean isResumeOnWiredPlugEnabled();
    boolean isPauseOnBluetoothDisconnectEnabled();
    boolean isAutoResumeEnabled();
    boolean isResumeOnBluetoothEnabled();

    boolean isPlaying();

    /**
     * HeadsetManager stores this result as its paused-by-headset flag; the result of resume is
     * ignored.
     */
    boolean pause();
    boolean resume();

    Context getContext();

}
