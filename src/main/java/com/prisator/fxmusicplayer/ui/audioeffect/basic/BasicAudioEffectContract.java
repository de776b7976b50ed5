/*
 * Declares the pair of interfaces that link the basic audio-effect screen to its presenter: View2
 * receives settings objects and plain int levels to display, while Presenter takes single control
 * changes, builds preset choice lists, formats gain text and extends Callback.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.basic;

import android.content.Context;
import android.content.res.Resources;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.BassBoostSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.DeviceEqualizerPreset;
import com.prisator.fxmusicplayer.data.models.audioeffect.EqualizerSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.PresetReverbSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.VirtualizerSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.VolumeBoosterSettings;
import com.prisator.fxmusicplayer.ui.audioeffect.options.ChoiceItem;
import com.prisator.fxmusicplayer.ui.base.Callback;

import java.util.ArrayList;

final class BasicAudioEffectContract {

    /**
     * Display methods; the presenter calls them with the current settings objects, and passes the
     * volumes and the aux send level as plain ints.
     */
    interface View2 {

        void showEqualizer(EqualizerSettings settings);

        void showReverb(PresetReverbSettings settings);

        void showBassBoost(BassBoostSettings settings);

        void showVirtualizer(VirtualizerSettings settings);

        void showVolumes(int leftVolume, int rightVolume);

        void showAuxSendLevel(int sendLevel);

        void showVolumeBooster(VolumeBoosterSettings volumeBoosterSettings);
    }

    /**
     * setEqualizerBandLevel takes a Context because it reads a string resource for the custom
     * preset's name, and getReverbPresets takes Resources for the choice titles.
     */
    interface Presenter extends Callback {

        ArrayList<ChoiceItem> getReverbPresets(Resources resources);

        void setReverbPreset(int preset);

        void setEqualizerBandLevel(Context context, int bandID, int level);

        void setBassBoostStrength(int strength);

        void setVirtualizerStrength(int strength);

        void applySettings(AudioEffectSettings settings);

        void applyDevicePreset(DeviceEqualizerPreset devicePreset);

        ArrayList<DeviceEqualizerPreset> getDevicePresets();

        void setLeftVolume(int volume);

        void setRightVolume(int volume);

        void setAuxSendLevel(int sendLevel);

        void setVolumeBoosterLevel(int strength);

        String formatGainLabel(int gain);
    }
}
