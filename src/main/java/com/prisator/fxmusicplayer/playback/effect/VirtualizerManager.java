package com.prisator.fxmusicplayer.playback.effect;

import android.media.audiofx.Virtualizer;

import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.AnalyticsUtils;
import com.prisator.fxmusicplayer.data.models.audioeffect.VirtualizerSettings;

/**
 * Class that manages the Virtualizer
 */
public final class VirtualizerManager {

    Virtualizer virtualizer;

    /**
     * Constructs a new instance of {@link VirtualizerManager}
     */
    VirtualizerManager() {
    }

    /**
     * On any RuntimeException the field is left null, so syncSettings marks the settings as not
     * initialized.
     */
    final void initVirtualizer(int priority, int session) {
        try {
            virtualizer = new Virtualizer(priority, session);
        } catch (RuntimeException e) {
            // If the virtualizer can't be created, set it to null and move on
            Logger.logException("VirtualizerManager", e);
            virtualizer = null;
        }
    }

    /**
     * Sync {@link Virtualizer} up with settings from {@link VirtualizerSettings} object
     *
     * @param virtualizerSettings The settings to sync to
     */
    public final void syncSettings(VirtualizerSettings virtualizerSettings) {
        // Initialize values if Virtualizer object is not null
        if (virtualizer != null) {
            // Each step catches its own exceptions, so one failure leaves the remaining settings
            // still synced.
            virtualizerSettings.initialized = true;

            // Attempt to set and grab enabled setting
            try {
                Object[] enabledLog = {"Setting enabled to: ", virtualizerSettings.getEnabled()};
                virtualizer.setEnabled(virtualizerSettings.getEnabled());
                virtualizerSettings.setEnabled(virtualizer.getEnabled());
            } catch (IllegalStateException e) {
                Logger.logException("VirtualizerManager", e);
            }

            // Attempt to set and grab strength setting
            try {
                Object[] strengthLog = {"Setting strength to: ", virtualizerSettings.getStrength()};
                // The strength is narrowed to short. A value the effect rejects throws and the
                // stored strength is kept.
                virtualizer.setStrength((short) virtualizerSettings.getStrength());
                // The effect may round the requested strength, so the stored value comes from the
                // effect and passes through the clamping setter.
                virtualizerSettings.setStrengthClamped(virtualizer.getRoundedStrength());
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("VirtualizerManager", e);
            }

            // Attempt to set and grab virtualization mode setting, only forced when it is neither auto nor off
            if (AnalyticsUtils.isVirtualizationModeSupported()
                    && virtualizerSettings.getMode() != Virtualizer.VIRTUALIZATION_MODE_AUTO
                    && virtualizerSettings.getMode() != Virtualizer.VIRTUALIZATION_MODE_OFF) {
                // Only runs when the mode is supported and the saved mode is neither AUTO nor OFF.
                // Otherwise the effect's current mode and the stored mode are both left untouched.
                try {
                    Object[] modeLog = {"Setting mode to: ", virtualizerSettings.getMode()};
                    virtualizer.forceVirtualizationMode(virtualizerSettings.getMode());
                    // Read back so the stored mode is the one the effect reports.
                    virtualizerSettings.setMode(virtualizer.getVirtualizationMode());
                } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                    Logger.logException("VirtualizerManager", e);
                }
            }

            // Attempt to set and grab whether or not the Virtualizer has control
            try {
                virtualizerSettings.hasControl = virtualizer.hasControl();
                Object[] controlLog = {"Does Virtualizer have control: ", virtualizerSettings.hasControl};
            } catch (IllegalStateException e) {
                Logger.logException("VirtualizerManager", e);
            }

            // Grab whether or not strength is supported
            virtualizerSettings.strengthSupported = virtualizer.getStrengthSupported();
            Object[] strengthSupportedLog = {"Is Virtualizer strength supported: ", virtualizerSettings.strengthSupported};
        } else {
            // If Virtualizer is null, set init'd to false
            virtualizerSettings.initialized = false;
        }
    }
}
