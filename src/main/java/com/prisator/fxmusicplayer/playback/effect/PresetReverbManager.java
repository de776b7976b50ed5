package com.prisator.fxmusicplayer.playback.effect;

import android.media.audiofx.PresetReverb;

import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.data.models.audioeffect.PresetReverbSettings;

/**
 * Class that manages the Preset Reverb
 */
public final class PresetReverbManager {

    PresetReverb presetReverb;

    /**
     * Constructs a new instance of {@link PresetReverbManager}
     */
    PresetReverbManager() {
    }

    /**
     * Returns 0 when there is no reverb or getId throws.
     */
    public final int getReverbId() {
        try {
            if (presetReverb != null) {
                return presetReverb.getId();
            }
        } catch (IllegalStateException e) {
            Logger.logException("PresetReverbManager", e);
        }
        return 0;
    }

    /**
     * On any RuntimeException the field is left null, so syncSettings marks the settings as not
     * initialized.
     */
    final void initPresetReverb(int priority, int session) {
        try {
            presetReverb = new PresetReverb(priority, session);
        } catch (RuntimeException e) {
            Logger.logException("PresetReverbManager", e);
            presetReverb = null;
        }
    }

    /**
     * Sync PresetReverb up with settings from {@link PresetReverbSettings} object
     *
     * @param presetReverbSettings The settings to sync to
     */
    public final void syncSettings(PresetReverbSettings presetReverbSettings) {
        // Initialize values if PresetReverb object is not null
        if (presetReverb != null) {
            // Each step catches its own exceptions. A failing step keeps the earlier stored values
            // while the others still run.
            presetReverbSettings.initialized = true;

            // Attempt to set and grab enabled setting
            try {
                Object[] enabledLog = {"Setting enabled to: ", presetReverbSettings.getEnabled()};
                presetReverb.setEnabled(presetReverbSettings.getEnabled());
                presetReverbSettings.setEnabled(presetReverb.getEnabled());
            } catch (IllegalStateException e) {
                Logger.logException("PresetReverbManager", e);
            }

            // Attempt to set and grab current preset
            try {
                Object[] presetLog = {"Setting preset to: ", presetReverbSettings.getPreset()};
                // The preset is narrowed to short. A value the effect rejects throws, which is
                // caught below and leaves the stored preset unchanged.
                presetReverb.setPreset((short) presetReverbSettings.getPreset());
                // Read back so the stored preset is the one the effect actually uses.
                presetReverbSettings.setPreset(presetReverb.getPreset());
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("PresetReverbManager", e);
            }

            // Attempt to set and grab whether or not the PresetReverb has control
            try {
                presetReverbSettings.hasControl = presetReverb.hasControl();
                Object[] controlLog = {"Does PresetReverb have control: ", presetReverbSettings.hasControl};
            } catch (IllegalStateException e) {
                Logger.logException("PresetReverbManager", e);
            }
        } else {
            // If PresetReverb is null, set init'd to false
            presetReverbSettings.initialized = false;
        }
    }
}
