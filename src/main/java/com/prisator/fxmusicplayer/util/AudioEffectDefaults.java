/*
 * Returns the stored audio effect settings record, creating it with defaults when the lookup finds
 * none. Only when the lookup yields null are the record and its six per-effect sub-records
 * created, between realm.b() and realm.c(). Both paths return the result of realm.c(settings). The
 * method never closes realm, so the caller owns it.
 */
package com.prisator.fxmusicplayer.util;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.BassBoostSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.EnvironmentalReverbSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.EqualizerSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.PresetReverbSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.VirtualizerSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.VolumeBoosterSettings;

import io.realm.bc;

public final class AudioEffectDefaults {

    public static AudioEffectSettings getOrCreateAudioSettings(bc realm) {
        AudioEffectSettings settings = (AudioEffectSettings) realm.b(AudioEffectSettings.class)
                .e();

        if (settings == null) {
            realm.b();

            // Created with 0 as its second argument.
            settings = realm.a(AudioEffectSettings.class, 0);
            // All five priorities start equal at Integer.MAX_VALUE, so no effect ranks ahead of
            // another by default; the volume booster gets no priority here.
            settings.setEqualizerPriority(Integer.MAX_VALUE);
            settings.setBassBoostPriority(Integer.MAX_VALUE);
            settings.setVirtualizerPriority(Integer.MAX_VALUE);
            settings.setPresetReverbPriority(Integer.MAX_VALUE);
            settings.setEnvironmentalReverbPriority(Integer.MAX_VALUE);
            settings.setBassBoostExpanded(false);
            settings.setVirtualizerExpanded(false);
            settings.setPresetReverbExpanded(false);
            settings.setVolumeBoosterExpanded(false);
            // Only the equalizer and environmental reverb panels start expanded.
            settings.setEqualizerExpanded(true);
            settings.setEnvironmentalReverbExpanded(true);

            // Each sub-record is created from realm and attached to the parent. Every effect
            // starts enabled except environmental reverb.
            BassBoostSettings bassBoost = realm.a(BassBoostSettings.class);
            bassBoost.setStrength(0);
            bassBoost.setEnabled(true);
            settings.setBassBoostSettings(bassBoost);

            VirtualizerSettings virtualizer = realm.a(VirtualizerSettings.class);
            // Strength and target gain are set to 0 through the clamped setters.
            virtualizer.setStrengthClamped(0);
            virtualizer.setEnabled(true);
            virtualizer.setMode(1);
            settings.setVirtualizerSettings(virtualizer);

            PresetReverbSettings presetReverb = realm.a(PresetReverbSettings.class);
            presetReverb.setPreset(0);
            presetReverb.setEnabled(true);
            settings.setPresetReverbSettings(presetReverb);

            VolumeBoosterSettings volumeBooster = realm.a(VolumeBoosterSettings.class);
            volumeBooster.setTargetGainClamped(0);
            volumeBooster.setEnabled(true);
            settings.setVolumeBoosterSettings(volumeBooster);

            EqualizerSettings equalizer = realm.a(EqualizerSettings.class);
            equalizer.setEnabled(true);
            settings.setEqualizerSettings(equalizer);

            EnvironmentalReverbSettings environmentalReverb = realm.a(EnvironmentalReverbSettings.class);
            environmentalReverb.setEnabled(false);
            // hasControl is set directly rather than through a setter and starts false, like
            // enabled.
            environmentalReverb.hasControl = false;
            settings.setEnvironmentalReverbSettings(environmentalReverb);

            realm.c();
        }
        // The existing record and a new one both pass through realm.c before being returned, and
        // FxPlayerApplication keeps that result after closing realm.
        return realm.c(settings);
    }
}
