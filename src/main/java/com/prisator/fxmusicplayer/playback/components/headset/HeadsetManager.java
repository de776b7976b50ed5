/*
 * Registers one receiver at construction, through the callbacks' context, for wired plug,
 * audio-becoming-noisy, and Bluetooth A2DP and headset connection changes. On each event it reads
 * a settings flag from HeadsetCallbacks to decide whether to pause or resume. A pause records in
 * pausedByHeadset whether it took effect, so a later connect can auto resume only playback this
 * class stopped. The flag is shared by all event kinds, so a pause on noisy audio can be undone by
 * a Bluetooth reconnect.
 */
package com.prisator.fxmusicplayer.playback.components.headset;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.prisator.fxmusicplayer.util.AnalyticsUtils;

/**
 * This class is used to manage headset connections and headset interaction with the player.
 * This class can auto play and auto pause music player playback when various headset events
 * occur such as connecting headphones, starting bluetooth audio stream etc.
 */
public final class HeadsetManager {

    public HeadsetCallbacks                callbacks;
    public HeadsetBroadcastReceiver        receiver;

    /**
     * Set only from the result of callbacks.pause() and cleared before every resume. It stays
     * false after a refused pause, so auto resume does not follow that pause.
     */
    boolean                         pausedByHeadset = false;


    public HeadsetManager(HeadsetCallbacks callbacks) {
        this.callbacks = callbacks;

        this.receiver = new HeadsetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        AnalyticsUtils.isEnabled();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so right after registration the receiver gets
        // the current plug state once; it is no plug event and is ignored.
        callbacks.getContext().registerReceiver(receiver, filter);
    }


    /**
     * Used to detect headset connections events and take appropriate action
     */
    public final class HeadsetBroadcastReceiver extends BroadcastReceiver {

        public HeadsetBroadcastReceiver()
        {
            (new Object[1])[0] = "Initializing HeadsetBroadcastReceiver";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action returns here, before the equals calls below could fail on it.
            if(intent.getAction() == null || isInitialStickyBroadcast())
            {
                return;
            }

            String action = intent.getAction();

            if(action.equals(Intent.ACTION_HEADSET_PLUG) ||
                    (AnalyticsUtils.isEnabled() && action.equals(Intent.ACTION_HEADSET_PLUG)))
            {
                // A state of 1 means plugged in; a missing extra defaults to 0 and counts as an
                // unplug.
                if(intent.getIntExtra("state", 0) == 1)
                {
                    //Connected
                    // Resume-on-plug wins over auto resume. Either path clears the flag before
                    // resuming.
                    if(callbacks.isResumeOnWiredPlugEnabled())
                    {
                        pausedByHeadset = false;
                        callbacks.resume();
                    }
                    else if(pausedByHeadset && callbacks.isAutoResumeEnabled())
                    {
                        pausedByHeadset = false;
                        callbacks.resume();
                    }
                }
                else
                {
                    //Disconnected
                    if(callbacks.isPauseOnWiredUnplugEnabled())
                    {
                        // Pausing only while playing leaves the flag unchanged when playback was
                        // already stopped, so an unplug at that point does not set it.
                        if(callbacks.isPlaying())
                        {
                            pausedByHeadset = callbacks.pause();
                        }
                    }
                }
            }
            else if(action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            {
                // Noisy audio has its own setting but writes the same flag as an unplug, so the
                // next wired or Bluetooth connect may auto resume.
                if(callbacks.isPauseOnNoisyEnabled())
                {
                    if(callbacks.isPlaying())
                    {
                        pausedByHeadset = callbacks.pause();
                    }
                }
            }
            else if(action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED) ||
                    action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))
            {
                // A missing state extra falls back to disconnected and may pause. Connecting and
                // disconnecting states match no case and are ignored.
                switch(intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED))
                {
                    case BluetoothProfile.STATE_CONNECTED:
                        // Mirrors the wired plug branch: the resume-on-Bluetooth setting comes
                        // first, and otherwise auto resume applies only after a headset-caused
                        // pause.
                        if(callbacks.isResumeOnBluetoothEnabled())
                        {
                            pausedByHeadset = false;
                            callbacks.resume();
                        }
                        else if(pausedByHeadset && callbacks.isAutoResumeEnabled())
                        {
                            pausedByHeadset = false;
                            callbacks.resume();
                        }
                        break;

                    case BluetoothProfile.STATE_DISCONNECTED:
                        if(callbacks.isPauseOnBluetoothDisconnectEnabled())
                        {
                            if(callbacks.isPlaying())
                            {
                                pausedByHeadset = callbacks.pause();
                            }
                        }
                        break;
                }
            }
        }
    }

}
