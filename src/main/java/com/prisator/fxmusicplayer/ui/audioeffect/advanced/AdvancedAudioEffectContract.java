package com.prisator.fxmusicplayer.ui.audioeffect.advanced;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.EnvironmentalReverbSettings;
import com.prisator.fxmusicplayer.ui.base.Callback;

/**
 * Holds the two interfaces of the advanced effect screen. Presenter is public, but View is
 * package-private, so only classes in this package can implement the view side.
 */
public final class AdvancedAudioEffectContract {
    /**
     * Presenter inherits from Callback as well, so any Callback member is part of this contract
     * too. The int setters take the raw slider values as the view sends them.
     */
    public interface Presenter extends Callback {
        void setReverbEnabled(boolean value);
        void setReverbRoomLevel(int level);
        void applySettings(AudioEffectSettings s);
        void setReverbRoomHfLevel(int level);
        void setReverbDecayTime(int time);
        void setReverbDecayHfRatio(int ratio);
        void setReverbReflectionsLevel(int level);
        void setLeftVolume(int i);
        void setRightVolume(int i);
        void setVolumeBoosterEnabled(boolean b);
        void setVirtualizerStrength(int i);
        void setVirtualizerEnabled(boolean b);
        void setBassBoostStrength(int i);
        void setBassBoostEnabled(boolean b);
        void setEqualizerEnabled(boolean b);
        void setReverbReflectionsDelay(int i);
        void setReverbLevel(int i);
        void setReverbDelay(int i);
        void setReverbDiffusion(int i);
        void setReverbDensity(int i);
        void setAuxSendEnabled(boolean b);
        void setVolumeBoosterLevel(int level);
        void setAuxSendLevel(int level);
    }

    /**
     * The view only displays values pushed to it. It receives settings through these methods and
     * never reads them back itself.
     */
    interface View {
        void showReverbSettings(EnvironmentalReverbSettings s);
        void showBassBoost(boolean enabled, int strength);
        void showEqualizerBand(boolean enabled, int value, int level);
        void showVirtualizer(boolean enabled, int strength);
        void showVolumeBooster(boolean enabled, int level);
        void showEqualizerEnabled(boolean enabled);
        void showAuxSendLevel(boolean enabled, int level);
    }
}
