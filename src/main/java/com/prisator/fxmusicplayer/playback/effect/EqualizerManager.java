package com.prisator.fxmusicplayer.playback.effect;

import android.media.audiofx.Equalizer;

import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.data.models.audioeffect.DeviceEqualizerPreset;
import com.prisator.fxmusicplayer.data.models.audioeffect.EqualizerSettings;

import java.util.ArrayList;

/**
 * Class that manages the Equalizer
 */
public final class EqualizerManager {

    /**
     * Stays null until initEqualizer succeeds, and again after a failed creation. Every getter
     * below then returns its fallback value instead of throwing.
     */
    Equalizer equalizer;

    /**
     * Constructs a new instance of {@link EqualizerManager}
     */
    EqualizerManager() {
    }

    /**
     * Lower bound of the band level range, in millibels. Returns 0 when there is no equalizer or
     * the call throws.
     */
    private int getMinBandLevel() {
        try {
            if (equalizer != null) {
                return equalizer.getBandLevelRange()[0];
            }
        } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e) {
            Logger.logException("EqualizerManager", e);
        }

        return 0;
    }

    /**
     * Center frequency of a band, in milliHertz. Returns 0 when there is no equalizer or the call
     * throws.
     */
    private int getCenterFrequency(int band) {
        try {
            if (equalizer != null) {
                return equalizer.getCenterFreq((short) band);
            }
        } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e) {
            Logger.logException("EqualizerManager", e);
        }

        return 0;
    }

    /**
     * Appends one entry per device preset, using the preset index as its id. A name is null if its
     * lookup failed. When the count is 0, nothing is added.
     */
    private void loadPresets(ArrayList<DeviceEqualizerPreset> presets) {
        int count = getPresetCount();
        for (int i = 0; i < count; i++) {
            String name = getPresetName(i);
            presets.add(new DeviceEqualizerPreset(i, name, true));
        }
    }

    private int getMaxBandLevel() {
        try {
            if (equalizer != null) {
                return equalizer.getBandLevelRange()[1];
            }
        } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e) {
            Logger.logException("EqualizerManager", e);
        }

        return 0;
    }

    private String getPresetName(int pos) {
        try {
            if (equalizer != null) {
                return equalizer.getPresetName((short) pos);
            }
        } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e) {
            Logger.logException("EqualizerManager", e);
        }

        return null;
    }

    /**
     * Returns 0 when unavailable, so loadPresets adds no entries.
     */
    private int getPresetCount() {
        try {
            if (equalizer != null) {
                return equalizer.getNumberOfPresets();
            }
        } catch (UnsupportedOperationException | IllegalStateException | IllegalArgumentException e) {
            Logger.logException("EqualizerManager", e);
        }

        return 0;
    }

    /**
     * On any RuntimeException the field is left null, so syncSettings marks the settings as not
     * initialized.
     */
    final void initEqualizer(int priority, int session) {
        try {
            equalizer = new Equalizer(priority, session);
        } catch (RuntimeException e) {
            Logger.logException("EqualizerManager", e);
            equalizer = null;
        }
    }

    /**
     * Sync Equalizer up with settings from {@link EqualizerSettings} object
     *
     * @param equalizerSettings The settings to sync to
     */
    public final void syncSettings(EqualizerSettings equalizerSettings) {
        // Initialize values if Equalizer object is not null
        if (equalizer != null) {
            // Each step below catches its own exceptions. A failing step leaves its fields at
            // their earlier values while later steps still run.
            equalizerSettings.initialized = true;

            // Attempt to set and grab enabled setting
            try {
                Object[] enabledLog = {"Setting enabled to: ", equalizerSettings.getEnabled()};
                equalizer.setEnabled(equalizerSettings.getEnabled());
                // Read back so the stored flag matches what the effect actually accepted.
                equalizerSettings.setEnabled(equalizer.getEnabled());
            } catch (IllegalStateException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Attempt to set and grab current equalizer settings
            try {
                // Store the current Equalizer values if the settings string is empty
                if (CollectionUtils.isEmpty(equalizerSettings.getSettings())) {
                    equalizerSettings.setSettings(equalizer.getProperties().toString());
                } else {
                    // Parse the saved settings
                    Object[] settingsLog = {"Equalizer settings: ", equalizerSettings.getSettings()};
                    // Parses a string produced by Equalizer.Settings.toString. A malformed string
                    // throws IllegalArgumentException, which is caught below and leaves the stored
                    // string unchanged.
                    Equalizer.Settings settings = new Equalizer.Settings(equalizerSettings.getSettings());
                    // If the current preset is set to custom, set the band levels
                    if (equalizerSettings.getCurPresetCustom()) {
                        // For a custom preset only the band levels are applied. The band count
                        // comes from the saved string. If it exceeds the device's bands,
                        // setBandLevel throws and the remaining bands are skipped.
                        for (int i = 0; i < settings.numBands; i++) {
                            equalizer.setBandLevel((short) i, settings.bandLevels[i]);
                        }
                        // Re-read so the stored string reflects the device state, not the saved
                        // input.
                        equalizerSettings.setSettings(equalizer.getProperties().toString());
                    } else {
                        // Apply the saved settings to the equalizer
                        equalizer.setProperties(settings);
                        // Sync the settings string again from the equalizer
                        equalizerSettings.setSettings(equalizer.getProperties().toString());
                    }
                }
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Attempt to grab all of the band names
            try {
                ArrayList<String> bands = new ArrayList<>();

                // Get the center frequency of each band, loop for each band
                for (int i = 0; i < equalizer.getNumberOfBands(); i++) {
                    // Convert the center frequency for a band to hertz from milliHertz
                    int frequencyMilliHz = getCenterFrequency(i);
                    // Integer division truncates, e.g. 62500 mHz gives "62 Hz". A failed frequency
                    // lookup yields "0 Hz".
                    int frequencyHz = frequencyMilliHz / 1000;
                    bands.add(frequencyHz + " Hz");
                }
                // The list is replaced only after the whole loop completes. If getNumberOfBands
                // throws, the previous list is kept.
                equalizerSettings.bandNames = bands;
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Attempt to grab the minimum band level value
            try {
                equalizerSettings.minimumBandLevelMillibel = getMinBandLevel();
                Object[] minLevelLog = {"Equalizer minimum band level in millibel: ", equalizerSettings.minimumBandLevelMillibel};
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Attempt to grab the maximum value for the equalizer seekbars
            try {
                // Seekbars start at 0, so their maximum is the span of the range, e.g. -1500..1500
                // mB gives 3000. Both getters catch internally and fall back to 0.
                equalizerSettings.seekBarMaximumValue = getMaxBandLevel() - getMinBandLevel();
                Object[] maxValueLog = {"SeekBar maximum value: ", equalizerSettings.seekBarMaximumValue};
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Attempt to set and grab the minimum value for the equalizer seekbars
            try {
                // Seekbar position 0 corresponds to minimumBandLevelMillibel.
                equalizerSettings.seekBarMinimumValue = 0;
                Object[] minValueLog = {"SeekBar minimum value: ", equalizerSettings.seekBarMinimumValue};
            } catch (IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Attempt to set and grab whether or not the Equalizer has control
            try {
                equalizerSettings.hasControl = equalizer.hasControl();
                Object[] controlLog = {"Does Equalizer have control: ", equalizerSettings.hasControl};
            } catch (IllegalStateException e) {
                Logger.logException("EqualizerManager", e);
            }

            // Grab all of the device presets
            ArrayList<DeviceEqualizerPreset> presets = new ArrayList<>();
            // A fresh list is built on every sync. It stays empty if the device reports no
            // presets.
            loadPresets(presets);
            equalizerSettings.deviceEqualizerPresets = presets;
            Object[] presetsSetLog = {"Device equalizer preset set to: ", equalizerSettings.deviceEqualizerPresets};
        } else {
            // If Equalizer is null, set init'd to false
            equalizerSettings.initialized = false;
        }
    }
}
