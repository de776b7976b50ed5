package com.prisator.fxmusicplayer.ui.audioeffect.advanced;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.ui.audioeffect.AudioEffectCallback;

/**
 * Presenter for the advanced effect screen. It keeps the view and the effect manager until
 * execute() clears both. After that, every setter and applySettings does nothing.
 */
final class AdvancedAudioEffectPresenter implements AdvancedAudioEffectContract.Presenter {
    private AdvancedAudioEffectContract.View view;
    private AudioEffectCallback audioEffectManager;

    AdvancedAudioEffectPresenter(AdvancedAudioEffectContract.View view, AudioEffectCallback manager) {
        this.view = view;
        audioEffectManager = manager;
    }

    @Override
    public void setReverbEnabled(boolean b) {
        if (audioEffectManager != null) {
            // The settings object is changed before saveEffectSettings is called, so the save
            // already sees the new value.
            audioEffectManager.getEffectSettings().setReverbEnabled(b);
            // Every environmental-reverb setter below passes (5, false), while the other setters
            // pass true as the second argument. Keep new setters in line with whichever group they
            // join.
            audioEffectManager.saveEffectSettings(1, true);
        }
    }

    @Override
    public void setReverbRoomLevel(int level) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setDecayHFRatio(level);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void applySettings(AudioEffectSettings s) {
        if (view != null) {
            // s is dereferenced without a check, so it must be non-null whenever the view is still
            // attached. Each show call reads straight from s.
            view.showReverbSettings(s.getEnvironmentalReverbSettings());
            view.showVolumeBooster(s.isVolumeBoosterEnabled(), s.getVolumeBoosterLevel());
            view.showEqualizerBand(s.isEqualizerBandEnabled(), s.getEqualizerBandLevel(), s.getAuxSendSettings().getLevel());
            view.showVirtualizer(s.isVirtualizerEnabled(), s.getVirtualizerStrength());
            view.showBassBoost(s.isBassBoostEnabled(), s.getBassBoostStrength());
            view.showEqualizerEnabled(s.isEqualizerEnabled());
            view.showAuxSendLevel(s.isAuxSendEnabled(), s.getAuxSendLevel());
        }
    }

    @Override
    public void setReverbRoomHfLevel(int level) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setDecayTime(level);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbDecayTime(int time) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setDensity(time);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbDecayHfRatio(int ratio) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setDiffusion(ratio);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbReflectionsLevel(int level) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setReflectionsDelay(level);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setLeftVolume(int volume) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setLeftVolume(volume);
            audioEffectManager.saveEffectSettings(4, true);
        }
    }

    @Override
    public void setRightVolume(int volume) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setRightVolume(volume);
            audioEffectManager.saveEffectSettings(5, true);
        }
    }

    @Override
    public void setVolumeBoosterEnabled(boolean b) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setVolumeBoosterEnabled(b);
            audioEffectManager.saveEffectSettings(6, true);
        }
    }

    @Override
    public void setVirtualizerStrength(int strength) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setVirtualizerStrength(strength);
            audioEffectManager.saveEffectSettings(2, true);
        }
    }

    @Override
    public void setVirtualizerEnabled(boolean b) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setVirtualizerEnabled(b);
            audioEffectManager.saveEffectSettings(2, true);
        }
    }

    @Override
    public void setBassBoostStrength(int strength) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setBassBoostStrength(strength);
            audioEffectManager.saveEffectSettings(1, true);
        }
    }

    @Override
    public void setBassBoostEnabled(boolean value) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setBassBoostEnabled(value);
            audioEffectManager.saveEffectSettings(3, true);
        }
    }

    @Override
    public void execute() {
        // Both references are cleared here. From now on every null guard above short-circuits, so
        // a late callback neither touches the view nor saves settings.
        view = null;
        audioEffectManager = null;
    }

    @Override
    public void setEqualizerEnabled(boolean b) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setEqualizerEnabled(b);
            audioEffectManager.saveEffectSettings(4, true);
        }
    }

    @Override
    public void setReverbReflectionsDelay(int delay) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setReflectionsLevel(delay);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbLevel(int level) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setReverbDelay(level);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbDelay(int delay) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setReverbLevel(delay);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbDiffusion(int diffusion) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setRoomHfLevel(diffusion);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setReverbDensity(int density) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getEnvironmentalReverbSettings().setRoomLevel(density);
            audioEffectManager.saveEffectSettings(5, false);
        }
    }

    @Override
    public void setAuxSendEnabled(boolean b) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setAuxSendEnabled(b);
            audioEffectManager.saveEffectSettings(5, true);
        }
    }

    @Override
    public void setVolumeBoosterLevel(int level) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().setVolumeBoosterLevel(level);
            audioEffectManager.saveEffectSettings(6, true);
        }
    }

    @Override
    public void setAuxSendLevel(int level) {
        if (audioEffectManager != null) {
            audioEffectManager.getEffectSettings().getAuxSendSettings().setLevel(level);
            audioEffectManager.saveEffectSettings(2, true);
        }
    }
}
