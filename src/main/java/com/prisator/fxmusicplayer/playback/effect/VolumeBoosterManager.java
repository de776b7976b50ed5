package com.prisator.fxmusicplayer.playback.effect;

import android.media.audiofx.LoudnessEnhancer;

import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.data.models.audioeffect.VolumeBoosterSettings;

/**
 * Class that manages the Volume Booster
 */
public final class VolumeBoosterManager {

    LoudnessEnhancer loudnessEnhancer;

    /**
     * Constructs a new instance of {@link VolumeBoosterManager}
     */
    VolumeBoosterManager() {
    }

    /**
     * LoudnessEnhancer takes only a session, so no priority is passed. On any RuntimeException the
     * field is left null.
     */
    final void initVolumeBooster(int session) {
        try {
            loudnessEnhancer = new LoudnessEnhancer(session);
        } catch (RuntimeException e) {
            Logger.logException("VolumeBoosterManager", e);
            loudnessEnhancer = null;
        }
    }

    /**
     * Sync VolumeBooster up with settings from {@link VolumeBoosterSettings} object
     *
     * @param volumeBoosterSettings The settings to sync to
     */
    public final void syncSettings(VolumeBoosterSettings volumeBoosterSettings) {
        // Initialize values if VolumeBooster object is not null
        if (loudnessEnhancer != null) {
            // Each step catches its own exceptions, so one failure leaves the other settings still
            // synced.
            volumeBoosterSettings.initialized = true;

            // Attempt to set and grab enabled setting
            try {
                Object[] enabledLog = {"Setting enabled to: ", volumeBoosterSettings.getEnabled()};
                loudnessEnhancer.setEnabled(volumeBoosterSettings.getEnabled());
                volumeBoosterSettings.setEnabled(loudnessEnhancer.getEnabled());
            } catch (IllegalStateException e) {
                Logger.logException("VolumeBoosterManager", e);
            }

            // Attempt to set and grab target gain
            try {
                Object[] gainLog = {"Setting target gain to: ", volumeBoosterSettings.getTargetGain()};
                // Target gain is in millibels. A rejected value throws and the stored gain is
                // kept.
                loudnessEnhancer.setTargetGain(volumeBoosterSettings.getTargetGain());
                // getTargetGain returns a float, and the cast truncates it before it goes through
                // the clamping setter.
                volumeBoosterSettings.setTargetGainClamped((int) loudnessEnhancer.getTargetGain());
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("VolumeBoosterManager", e);
            }

            // Attempt to set and grab whether or not VolumeBooster has control
            try {
                volumeBoosterSettings.setHasControl(loudnessEnhancer.hasControl());
                Object[] controlLog = {"Does VolumeBooster have control: ", volumeBoosterSettings.getHasControl()};
            } catch (IllegalStateException e) {
                Logger.logException("VolumeBoosterManager", e);
            }
        } else {
            // Reached when creation failed or initVolumeBooster was never called.
            volumeBoosterSettings.initialized = false;
        }
    }
}
