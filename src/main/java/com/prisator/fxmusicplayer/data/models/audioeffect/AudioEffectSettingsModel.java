/*
 * Realm-stored set of audio effect flags and priorities with no nested settings. It holds a master
 * enabled flag, a per-effect flag for using the global session, and int priorities for five
 * effects. Each getter and setter reads or writes one field as given, with no range check and no
 * link between fields. Unlike AudioEffectSettings, it is not Parcelable and has no id field.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import io.realm.RealmObject;

public class AudioEffectSettingsModel extends RealmObject {

    /**
     * Master switch. Setting it leaves every per-effect flag and priority untouched.
     */
    private boolean isAudioEffectsEnabled;

    //GLOBAL SESSION
    private boolean isUsingGlobalSessionForBassBoost;
    private boolean isUsingGlobalSessionForVirtualizer;
    private boolean isUsingGlobalSessionForVolumeBooster;
    private boolean isUsingGlobalSessionForPresetReverb;
    private boolean isUsingGlobalSessionForEnvrReverb;
    private boolean isUsingGlobalSessionForEqualizer;

    /**
     * Priorities exist for only five effects. The volume booster has a global-session flag but no
     * priority, the same gap as in AudioEffectSettings.
     */
    private int bassBoostPriority;
    private int virtualizerPriority;
    private int presetReverbPriority;
    private int envrReverbPriority;
    private int equalizerPriority;

    /**
     * The field and its accessor share the name isAudioEffectsEnabled. Java keeps fields and
     * methods in separate namespaces, so this compiles and the getter simply returns the field.
     */
    public boolean isAudioEffectsEnabled() {
        return isAudioEffectsEnabled;
    }

    public void setAudioEffectsEnabled(boolean audioEffectsEnabled) {
        isAudioEffectsEnabled = audioEffectsEnabled;
    }

    public boolean isUsingGlobalSessionForBassBoost() {
        return isUsingGlobalSessionForBassBoost;
    }

    /**
     * Setter names drop the field's is prefix, while the getters keep it.
     */
    public void setUsingGlobalSessionForBassBoost(boolean usingGlobalSessionForBassBoost) {
        isUsingGlobalSessionForBassBoost = usingGlobalSessionForBassBoost;
    }

    public boolean isUsingGlobalSessionForVirtualizer() {
        return isUsingGlobalSessionForVirtualizer;
    }

    public void setUsingGlobalSessionForVirtualizer(boolean usingGlobalSessionForVirtualizer) {
        isUsingGlobalSessionForVirtualizer = usingGlobalSessionForVirtualizer;
    }

    public boolean isUsingGlobalSessionForVolumeBooster() {
        return isUsingGlobalSessionForVolumeBooster;
    }

    public void setUsingGlobalSessionForVolumeBooster(boolean usingGlobalSessionForVolumeBooster) {
        isUsingGlobalSessionForVolumeBooster = usingGlobalSessionForVolumeBooster;
    }

    public boolean isUsingGlobalSessionForPresetReverb() {
        return isUsingGlobalSessionForPresetReverb;
    }

    public void setUsingGlobalSessionForPresetReverb(boolean usingGlobalSessionForPresetReverb) {
        isUsingGlobalSessionForPresetReverb = usingGlobalSessionForPresetReverb;
    }

    public boolean isUsingGlobalSessionForEnvrReverb() {
        return isUsingGlobalSessionForEnvrReverb;
    }

    public void setUsingGlobalSessionForEnvrReverb(boolean usingGlobalSessionForEnvrReverb) {
        isUsingGlobalSessionForEnvrReverb = usingGlobalSessionForEnvrReverb;
    }

    public boolean isUsingGlobalSessionForEqualizer() {
        return isUsingGlobalSessionForEqualizer;
    }

    public void setUsingGlobalSessionForEqualizer(boolean usingGlobalSessionForEqualizer) {
        isUsingGlobalSessionForEqualizer = usingGlobalSessionForEqualizer;
    }

    public int getBassBoostPriority() {
        return bassBoostPriority;
    }

    public void setBassBoostPriority(int bassBoostPriority) {
        this.bassBoostPriority = bassBoostPriority;
    }

    public int getVirtualizerPriority() {
        return virtualizerPriority;
    }

    public void setVirtualizerPriority(int virtualizerPriority) {
        this.virtualizerPriority = virtualizerPriority;
    }

    public int getPresetReverbPriority() {
        return presetReverbPriority;
    }

    public void setPresetReverbPriority(int presetReverbPriority) {
        this.presetReverbPriority = presetReverbPriority;
    }

    /**
     * Priorities are plain ints that start at 0 on a new object, so all five are equal until set.
     */
    public int getEnvrReverbPriority() {
        return envrReverbPriority;
    }

    public void setEnvrReverbPriority(int envrReverbPriority) {
        this.envrReverbPriority = envrReverbPriority;
    }

    public int getEqualizerPriority() {
        return equalizerPriority;
    }

    public void setEqualizerPriority(int equalizerPriority) {
        this.equalizerPriority = equalizerPriority;
    }

}
