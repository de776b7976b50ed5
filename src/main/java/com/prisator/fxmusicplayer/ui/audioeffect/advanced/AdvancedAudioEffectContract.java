/*
 * Declares the two sides of the advanced effects tab: a Presenter that takes one setter per edited
 * value, and a View2 that draws the current settings. The presenter in this package calls every
 * View2 method from updateSettings. It turns each setter into a write on the shared settings
 * followed by a save. execute, inherited from Callback, detaches it. View2 is package-private, so
 * only this package can implement it.
 */
package com.prisator.fxmusicplayer.ui.audioeffect.advanced;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.audioeffect.EnvironmentalReverbSettings;
import com.prisator.fxmusicplayer.ui.base.Callback;

/** The advanced tab: environmental reverb values, each effect's global-session switch and priority, the virtualizer mode. */
public final class AdvancedAudioEffectContract {
    /** Reverb values come already offset to their real ranges. */
    public interface Presenter extends Callback {
        /**
         * Must run before the setters count: the presenter in this package drops every setter call
         * until a first updateSettings has drawn the settings.
         */
        void updateSettings(AudioEffectSettings settings);

        /**
         * The ten reverb setters save without restarting the effect, unlike the global-session
         * switch and priority setters below.
         */
        void setReverbDecayHfRatio(int value);

        void setReverbDecayTime(int value);

        void setReverbDensity(int value);

        void setReverbDiffusion(int value);

        void setReverbReflectionsDelay(int value);

        void setReverbReflectionsLevel(int value);

        void setReverbReverbDelay(int value);

        void setReverbReverbLevel(int value);

        void setReverbRoomHfLevel(int value);

        void setReverbRoomLevel(int value);

        void setBassBoostGlobalSessionState(boolean global);

        void setEqualizerGlobalSessionState(boolean global);

        void setPresetReverbGlobalSessionState(boolean global);

        void setVirtualizerGlobalSessionState(boolean global);

        void setVolumeBoosterGlobalSessionState(boolean global);

        void setEnvrReverbGlobalSessionState(boolean global);

        void setBassBoostPriority(int priority);

        void setEnvrReverbPriority(int priority);

        void setEqualizerPriority(int priority);

        void setPresetReverbPriority(int priority);

        void setVirtualizerPriority(int priority);

        void setVirtualizerMode(int mode);
    }

    /** The boolean of each state is the effect's global-session switch. */
    interface View2 {
        void showReverbSettings(EnvironmentalReverbSettings settings);

        void showPresetReverbState(boolean global, int priority);

        void showVirtualizerState(boolean global, int priority, int mode);

        void showEqualizerState(boolean global, int priority);

        void showBassBoostState(boolean global, int priority);

        /**
         * Unlike the other states it carries no priority, and the Presenter has no volume booster
         * priority setter.
         */
        void showVolumeBoosterState(boolean global);

        void showEnvrReverbState(boolean global, int priority);
    }
}
