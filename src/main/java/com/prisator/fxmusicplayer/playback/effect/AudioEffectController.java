package com.prisator.fxmusicplayer.playback.effect;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.util.AnalyticsUtils;

/**
 * Helper class used to control the audio effects.
 */
public final class AudioEffectController {
    /**
     * Supplies the session id for non-global effects and receives the aux effect id of a global
     * reverb.
     */
    private PlayerManager sessionProvider;

    /**
     * The managers stay null while effects are disabled or before initialization. The volume
     * booster also stays null below API 19, so callers must null-check before use.
     */
    public BassBoostManager bassBoostManager;
    public EnvironmentalReverbManager environmentalReverbManager;
    public EqualizerManager equalizerManager;
    public PresetReverbManager presetReverbManager;
    public VirtualizerManager virtualizerManager;
    public VolumeBoosterManager volumeBoosterManager;

    /**
     * Create the instance and initialize all the audio effects for the session id given by the {@link PlayerManager}.
     * @param sessionProvider Provides the audio session id.
     * @param settings Settings of the audio effects.
     */
    public AudioEffectController(PlayerManager sessionProvider, AudioEffectSettings settings) {
        this.sessionProvider = sessionProvider;

        // When disabled, no effect is created and sessionProvider is the only field set.
        if (!settings.getEnabled()) {
            //Audio effects not enabled
            return;
        }

        //Audio effects are enabled

        //Init all the effects first
        initAllEffects(settings);

        //Apply BassBoost settings
        bassBoostManager.applySettings(settings.getBassBoostSettings());

        //Apply Virtualizer settings
        virtualizerManager.syncSettings(settings.getVirtualizerSettings());

        //Apply PresetReverb settings
        presetReverbManager.syncSettings(settings.getPresetReverbSettings());

        //Apply Environmental reverb settings
        environmentalReverbManager.applySettings(settings.getEnvironmentalReverbSettings());

        //Apply Equalizer settings
        equalizerManager.syncSettings(settings.getEqualizerSettings());

        //Volume booster is only supported on API level 19 and above
        if (AnalyticsUtils.isKitKatOrAbove()) {
            volumeBoosterManager.syncSettings(settings.getVolumeBoosterSettings());
        }
    }

    /**
     * Session 0 attaches the effect to the global output mix instead of this player's session.
     */
    private int resolveSessionId(boolean useGlobal) {

        if (useGlobal) {
            //Effects will be applied globally on output mix
            return 0;
        }

        return sessionProvider.getAudioSessionId3();
    }

    public final void releaseBassBoost() {

        if (bassBoostManager != null) {
            BassBoostManager manager = bassBoostManager;

            //Destroy BassBoost
            if (manager.bassBoost != null) {
                // Releases the native effect's engine resources. The manager reference is dropped
                // either way, so a failed create still clears the field.
                manager.bassBoost.release();
            }
            bassBoostManager = null;
        }
    }

    /**
     * The constructor applies settings only after this returns, because the apply calls
     * dereference the managers created here. Order matters for aux reverbs: preset reverb is
     * created after environmental reverb, so when both are global the preset id is the last one
     * passed to setAudioSessionId.
     */
    public final void initAllEffects(AudioEffectSettings settings) {
        //Init all audio effects
        initBassBoost(settings);
        initEnvironmentalReverb(settings);
        initEqualizer(settings);
        initPresetReverb(settings);
        initVirtualizer(settings);
        initVolumeBooster(settings);
    }

    public final void releasePresetReverb() {

        if (presetReverbManager != null) {
            PresetReverbManager manager = presetReverbManager;
            if (manager.presetReverb != null) {
                manager.presetReverb.release();
            }
            presetReverbManager = null;
        }
    }

    public final void initVolumeBooster(AudioEffectSettings settings) {
        //Release the previous instance first
        releaseVolumeBooster();

        // Below API 19 no manager is created, so volumeBoosterManager stays null after the release
        // above.
        if (AnalyticsUtils.isKitKatOrAbove()) {
            int sessionId = resolveSessionId(settings.getApplyVolumeBoosterToGlobalSession());
            VolumeBoosterManager manager = new VolumeBoosterManager();
            manager.initVolumeBooster(sessionId);
            volumeBoosterManager = manager;
        } else {
            (new Object[1])[0] = "VolumeBooster not supported for api below 19";
        }
    }

    public final void releaseVirtualizer() {

        if (virtualizerManager != null) {
            VirtualizerManager manager = virtualizerManager;
            if (manager.virtualizer != null) {
                manager.virtualizer.release();
            }
            virtualizerManager = null;
        }
    }

    /**
     * Each init releases the previous effect first, so calling it again re-creates the effect on
     * the current session id instead of holding two.
     */
    public final void initBassBoost(AudioEffectSettings settings) {
        //Release the previous instance first
        releaseBassBoost();

        int priority = settings.getBassBoostPriority();
        int sessionId = resolveSessionId(settings.getApplyBassBoostToGlobalSession());

        //Create instance of BassBoostManager with given session id and priority
        BassBoostManager manager = new BassBoostManager();
        // If creation fails, the manager is still stored with a null effect, and applySettings
        // then marks the settings as not initialized.
        manager.createBassBoost(priority, sessionId);
        bassBoostManager = manager;
    }

    public final void releaseEqualizer() {

        if (equalizerManager != null) {
            EqualizerManager manager = equalizerManager;
            if (manager.equalizer != null) {
                manager.equalizer.release();
            }
            equalizerManager = null;
        }
    }

    public final void initEnvironmentalReverb(AudioEffectSettings settings) {
        //Release the previous instance first
        releaseEnvironmentalReverb();

        int priority = settings.getEnvironmentalReverbPriority();
        int sessionId = resolveSessionId(settings.getApplyEnvironmentalReverbToGlobalSession());

        //Create instance of EnvironmentalReverbManager with given session id and priority
        EnvironmentalReverbManager manager = new EnvironmentalReverbManager();
        manager.createEnvironmentalReverb(priority, sessionId);
        environmentalReverbManager = manager;

        // Only a global reverb is attached as an aux effect. A per-session one is already bound to
        // the player's session.
        if (!settings.getApplyEnvironmentalReverbToGlobalSession()) {
            return;
        }

        // If creation failed, getReverbId returns 0, and that 0 is what gets passed on.
        Object[] pairs2 = {"Attach AuxEffect with id: ", environmentalReverbManager.getReverbId(), " to MediaPlayer"};

        //Attach this aux effect to media player
        sessionProvider.setAudioSessionId(environmentalReverbManager.getReverbId());
    }

    public final void releaseEnvironmentalReverb() {

        if (environmentalReverbManager != null) {
            EnvironmentalReverbManager manager = environmentalReverbManager;

            //Destroy EnvironmentalReverb
            if (manager.environmentalReverb != null) {
                manager.environmentalReverb.release();
            }
            environmentalReverbManager = null;
        }
    }

    /**
     * Re-creates the preset reverb and, when it is global, attaches its id to the player as an aux
     * effect.
     */
    public final boolean initPresetReverb(AudioEffectSettings settings) {
        //Release the previous instance first
        releasePresetReverb();

        int priority = settings.getPresetReverbPriority();
        int sessionId = resolveSessionId(settings.getApplyPresetReverbToGlobalSession());

        //Create instance of presetReverb with given session id and priority
        PresetReverbManager manager = new PresetReverbManager();
        manager.initPresetReverb(priority, sessionId);
        presetReverbManager = manager;

        if (!settings.getApplyPresetReverbToGlobalSession()) {
            return presetReverbManager != null;
        }

        Object[] pairs2 = {"Attach AuxEffect with id: ", presetReverbManager.getReverbId(), " to MediaPlayer"};

        //Attach this aux effect to media player
        sessionProvider.setAudioSessionId(presetReverbManager.getReverbId());

        return true;
    }

    public final void releaseVolumeBooster() {

        if (volumeBoosterManager != null) {
            //VolumeBooster is only supported on APi level 19 and above
            if (AnalyticsUtils.isKitKatOrAbove()) {
                // Below API 19 the field is cleared without calling release.
                VolumeBoosterManager manager = volumeBoosterManager;
                if (manager.loudnessEnhancer != null) {
                    manager.loudnessEnhancer.release();
                }
            }

            volumeBoosterManager = null;
        }
    }

    public final void initEqualizer(AudioEffectSettings settings) {
        //Release the previous instance first
        releaseEqualizer();

        int priority = settings.getEqualizerPriority();
        int sessionId = resolveSessionId(settings.getApplyEqualizerToGlobalSession());

        //Create instance of EqualizerManager with given session id and priority
        EqualizerManager manager = new EqualizerManager();
        manager.initEqualizer(priority, sessionId);
        equalizerManager = manager;
    }

    public final void initVirtualizer(AudioEffectSettings settings) {
        //Release the previous instance first
        releaseVirtualizer();

        int priority = settings.getVirtualizerPriority();
        int sessionId = resolveSessionId(settings.getApplyVirtualizerToGlobalSession());

        //Create instance of VirtualizerManager with given session id and priority
        VirtualizerManager manager = new VirtualizerManager();
        manager.initVirtualizer(priority, sessionId);
        virtualizerManager = manager;
    }
}
