/*
 * Realm-stored, Parcelable bundle of audio effect settings. It holds a master enabled flag and,
 * for each of six effects, a flag for applying it to the global session, an int priority and a
 * nested settings object; the volume booster has no priority. Plain getters and setters read and
 * write each field without checks. writeToParcel and the Parcel constructor form a pair that must
 * stay in step field for field, and the nested settings objects travel inside the same parcel
 * through their own Parcelable code. The AudioEffect constants give int codes for the six effects
 * plus ALL.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("ALL")
public class AudioEffectSettings extends RealmObject implements Parcelable{

    /**
     * Row identifier. Neither writeToParcel nor the Parcel constructor carries it, so a copy
     * rebuilt from a parcel has id 0.
     */
    private int id;

    private boolean enabled;
    private boolean applyBassBoostToGlobalSession;
    private int bassBoostPriority;
    /**
     * Each nested settings object may be null; the parcel code passes a null through and reads it
     * back as null.
     */
    private BassBoostSettings bassBoostSettings;

    private boolean applyVirtualizerToGlobalSession;
    private int virtualizerPriority;
    private VirtualizerSettings virtualizerSettings;

    /**
     * The volume booster is the one effect with no priority field, so its parcel entry is a flag
     * byte followed directly by its settings, with no int between.
     */
    private boolean applyVolumeBoosterToGlobalSession;
    private VolumeBoosterSettings volumeBoosterSettings;

    private boolean applyPresetReverbToGlobalSession;
    private int presetReverbPriority;
    private PresetReverbSettings presetReverbSettings;

    private boolean applyEnvironmentalReverbToGlobalSession;
    private int environmentalReverbPriority;
    private EnvironmentalReverbSettings environmentalReverbSettings;

    private boolean applyEqualizerToGlobalSession;
    private int equalizerPriority;
    private EqualizerSettings equalizerSettings;

    public AudioEffectSettings() {
    }

    /**
     * Reads values back in exactly the order writeToParcel writes them. A Parcel has no field
     * names, so adding, removing or reordering a line on only one side shifts every later read
     * onto the wrong bytes. Each boolean is one byte, and any nonzero value means true.
     */
    protected AudioEffectSettings(Parcel in) {
        enabled = in.readByte() != 0;
        applyBassBoostToGlobalSession = in.readByte() != 0;
        bassBoostPriority = in.readInt();
        // Passing the nested class's loader lets readParcelable find that type's CREATOR.
        bassBoostSettings = in.readParcelable(BassBoostSettings.class.getClassLoader());
        applyVirtualizerToGlobalSession = in.readByte() != 0;
        virtualizerPriority = in.readInt();
        virtualizerSettings = in.readParcelable(VirtualizerSettings.class.getClassLoader());
        applyVolumeBoosterToGlobalSession = in.readByte() != 0;
        volumeBoosterSettings = in.readParcelable(VolumeBoosterSettings.class.getClassLoader());
        applyPresetReverbToGlobalSession = in.readByte() != 0;
        presetReverbPriority = in.readInt();
        presetReverbSettings = in.readParcelable(PresetReverbSettings.class.getClassLoader());
        applyEnvironmentalReverbToGlobalSession = in.readByte() != 0;
        environmentalReverbPriority = in.readInt();
        environmentalReverbSettings = in.readParcelable(EnvironmentalReverbSettings.class.getClassLoader());
        applyEqualizerToGlobalSession = in.readByte() != 0;
        equalizerPriority = in.readInt();
        equalizerSettings = in.readParcelable(EqualizerSettings.class.getClassLoader());
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR field, which Parcelable
     * requires. newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<AudioEffectSettings> CREATOR = new Creator<AudioEffectSettings>() {
        @Override
        public AudioEffectSettings createFromParcel(Parcel in) {
            return new AudioEffectSettings(in);
        }

        @Override
        public AudioEffectSettings[] newArray(int size) {
            return new AudioEffectSettings[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Master switch, parcelled first. The per-effect flags and settings are stored independently
     * of it, so turning it off leaves them intact.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getApplyBassBoostToGlobalSession() {
        return applyBassBoostToGlobalSession;
    }

    public void setApplyBassBoostToGlobalSession(boolean applyBassBoostToGlobalSession) {
        this.applyBassBoostToGlobalSession = applyBassBoostToGlobalSession;
    }

    /**
     * Priorities are stored as given. Nothing here checks their range or keeps them distinct
     * across the five effects that have one.
     */
    public int getBassBoostPriority() {
        return bassBoostPriority;
    }

    public void setBassBoostPriority(int bassBoostPriority) {
        this.bassBoostPriority = bassBoostPriority;
    }

    public BassBoostSettings getBassBoostSettings() {
        return bassBoostSettings;
    }

    public void setBassBoostSettings(BassBoostSettings bassBoostSettings) {
        this.bassBoostSettings = bassBoostSettings;
    }

    public boolean getApplyVirtualizerToGlobalSession() {
        return applyVirtualizerToGlobalSession;
    }

    public void setApplyVirtualizerToGlobalSession(boolean applyVirtualizerToGlobalSession) {
        this.applyVirtualizerToGlobalSession = applyVirtualizerToGlobalSession;
    }

    public int getVirtualizerPriority() {
        return virtualizerPriority;
    }

    public void setVirtualizerPriority(int virtualizerPriority) {
        this.virtualizerPriority = virtualizerPriority;
    }

    public VirtualizerSettings getVirtualizerSettings() {
        return virtualizerSettings;
    }

    public void setVirtualizerSettings(VirtualizerSettings virtualizerSettings) {
        this.virtualizerSettings = virtualizerSettings;
    }

    public boolean getApplyVolumeBoosterToGlobalSession() {
        return applyVolumeBoosterToGlobalSession;
    }

    public void setApplyVolumeBoosterToGlobalSession(boolean applyVolumeBoosterToGlobalSession) {
        this.applyVolumeBoosterToGlobalSession = applyVolumeBoosterToGlobalSession;
    }

    public VolumeBoosterSettings getVolumeBoosterSettings() {
        return volumeBoosterSettings;
    }

    public void setVolumeBoosterSettings(VolumeBoosterSettings volumeBoosterSettings) {
        this.volumeBoosterSettings = volumeBoosterSettings;
    }

    public boolean getApplyPresetReverbToGlobalSession() {
        return applyPresetReverbToGlobalSession;
    }

    public void setApplyPresetReverbToGlobalSession(boolean applyPresetReverbToGlobalSession) {
        this.applyPresetReverbToGlobalSession = applyPresetReverbToGlobalSession;
    }

    public int getPresetReverbPriority() {
        return presetReverbPriority;
    }

    public void setPresetReverbPriority(int presetReverbPriority) {
        this.presetReverbPriority = presetReverbPriority;
    }

    public PresetReverbSettings getPresetReverbSettings() {
        return presetReverbSettings;
    }

    public void setPresetReverbSettings(PresetReverbSettings presetReverbSettings) {
        this.presetReverbSettings = presetReverbSettings;
    }

    public boolean getApplyEnvironmentalReverbToGlobalSession() {
        return applyEnvironmentalReverbToGlobalSession;
    }

    public void setApplyEnvironmentalReverbToGlobalSession(boolean applyEnvironmentalReverbToGlobalSession) {
        this.applyEnvironmentalReverbToGlobalSession = applyEnvironmentalReverbToGlobalSession;
    }

    public int getEnvironmentalReverbPriority() {
        return environmentalReverbPriority;
    }

    public void setEnvironmentalReverbPriority(int environmentalReverbPriority) {
        this.environmentalReverbPriority = environmentalReverbPriority;
    }

    public EnvironmentalReverbSettings getEnvironmentalReverbSettings() {
        return environmentalReverbSettings;
    }

    public void setEnvironmentalReverbSettings(EnvironmentalReverbSettings environmentalReverbSettings) {
        this.environmentalReverbSettings = environmentalReverbSettings;
    }

    public boolean getApplyEqualizerToGlobalSession() {
        return applyEqualizerToGlobalSession;
    }

    public void setApplyEqualizerToGlobalSession(boolean applyEqualizerToGlobalSession) {
        this.applyEqualizerToGlobalSession = applyEqualizerToGlobalSession;
    }

    public int getEqualizerPriority() {
        return equalizerPriority;
    }

    public void setEqualizerPriority(int equalizerPriority) {
        this.equalizerPriority = equalizerPriority;
    }

    public EqualizerSettings getEqualizerSettings() {
        return equalizerSettings;
    }

    public void setEqualizerSettings(EqualizerSettings equalizerSettings) {
        this.equalizerSettings = equalizerSettings;
    }

    /**
     * Zero signals that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the master flag, then for each effect its global-session flag, priority and nested
     * settings, in the fixed order bass boost, virtualizer, volume booster, preset reverb,
     * environmental reverb, equalizer. Example: enabled, with bass boost on the global session at
     * priority 2, gives bytes 1 and 1, then the int 2, then the bass boost settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (getEnabled() ? 1 : 0));
        dest.writeByte((byte) (getApplyBassBoostToGlobalSession() ? 1 : 0));
        dest.writeInt(getBassBoostPriority());
        // flags is passed on so nested objects write themselves under the same conditions as the
        // outer one. A null settings object is written as a null marker rather than failing.
        dest.writeParcelable(getBassBoostSettings(), flags);
        dest.writeByte((byte) (getApplyVirtualizerToGlobalSession() ? 1 : 0));
        dest.writeInt(getVirtualizerPriority());
        dest.writeParcelable(getVirtualizerSettings(), flags);
        dest.writeByte((byte) (getApplyVolumeBoosterToGlobalSession() ? 1 : 0));
        dest.writeParcelable(getVolumeBoosterSettings(), flags);
        dest.writeByte((byte) (getApplyPresetReverbToGlobalSession() ? 1 : 0));
        dest.writeInt(getPresetReverbPriority());
        dest.writeParcelable(getPresetReverbSettings(), flags);
        dest.writeByte((byte) (getApplyEnvironmentalReverbToGlobalSession() ? 1 : 0));
        dest.writeInt(getEnvironmentalReverbPriority());
        dest.writeParcelable(getEnvironmentalReverbSettings(), flags);
        dest.writeByte((byte) (getApplyEqualizerToGlobalSession() ? 1 : 0));
        dest.writeInt(getEqualizerPriority());
        dest.writeParcelable(getEqualizerSettings(), flags);
    }

    /**
     * SOURCE retention means the annotation disappears after compiling; only its int constants
     * reach the running code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioEffect {
        /**
         * Zero stands for every effect at once. The codes 1 to 6 follow the same effect order as
         * the fields and the parcel layout.
         */
        int ALL = 0;
        int BASS_BOOST = 1;
        int VIRTUALIZER = 2;
        int VOLUME_BOOSTER = 3;
        int PRESET_REVERB = 4;
        int ENVIRONMENT_REVERB = 5;
        int EQUALIZER = 6;
    }

    /** Which effect panels start expanded on the effects screen; kept with the settings, not parcelled. */
    private boolean bassBoostExpanded, virtualizerExpanded, presetReverbExpanded, volumeBoosterExpanded,
            equalizerExpanded, environmentalReverbExpanded;

    /**
     * Each of these setters stores its flag as given and touches none of the parcelled fields.
     */
    public void setBassBoostExpanded(boolean expanded) {
        bassBoostExpanded = expanded;
    }

    public void setVirtualizerExpanded(boolean expanded) {
        virtualizerExpanded = expanded;
    }

    public void setPresetReverbExpanded(boolean expanded) {
        presetReverbExpanded = expanded;
    }

    public void setVolumeBoosterExpanded(boolean expanded) {
        volumeBoosterExpanded = expanded;
    }

    public void setEqualizerExpanded(boolean expanded) {
        equalizerExpanded = expanded;
    }

    public void setEnvironmentalReverbExpanded(boolean expanded) {
        environmentalReverbExpanded = expanded;
    }
}
