/*
 * Holds one set of environmental reverb parameters as a Realm-persisted record that Android
 * components can also pass to each other as a Parcelable. Twelve private fields, the enabled and
 * valuesChanged flags plus ten int parameters, are what Realm stores. The @Ignore flags hasControl
 * and initialized are not stored by Realm, so they travel only through the parcel. The MIN_/MAX_
 * constants give the allowed range of each int parameter, but the setters store whatever they
 * receive, so callers must keep values inside those bounds. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.EnvironmentalReverbSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

public class EnvironmentalReverbSettings extends RealmObject implements Parcelable, EnvironmentalReverbSettingsRealmProxyInterface {

    /**
     * Each parameter has a MIN_/MAX_ pair, for example roomLevel from -9000 to 0 and decayTime
     * from 100 to 20000. Nothing in this class applies these bounds.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_ROOM_LEVEL = -9000;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_ROOM_LEVEL = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_ROOM_HF_LEVEL = -9000;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_ROOM_HF_LEVEL = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_DECAY_TIME = 100;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_DECAY_TIME = 20000;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_DECAY_HF_RATIO = 100;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_DECAY_HF_RATIO = 2000;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_REFLECTIONS_LEVEL = -9000;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_REFLECTIONS_LEVEL = 100;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_REFLECTIONS_DELAY = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_REFLECTIONS_DELAY = 300;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_REVERB_LEVEL = -9000;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_REVERB_LEVEL = 2000;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_REVERB_DELAY = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_REVERB_DELAY = 100;
    /**
     * For diffusion and density the MAX constant is declared before the MIN constant. Both ranges
     * run from 0 to 1000.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_DIFFUSION = 1000;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_DIFFUSION = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_DENSITY = 1000;
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_DENSITY = 0;
    /**
     * Android looks up a public static field with exactly this name to rebuild instances from a
     * Parcel. It delegates to the protected Parcel constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public static final Creator<EnvironmentalReverbSettings> CREATOR = new Creator<EnvironmentalReverbSettings>() {
        @Override
        public EnvironmentalReverbSettings createFromParcel(Parcel in) {
            return new EnvironmentalReverbSettings(in);
        }

        @Override
        public EnvironmentalReverbSettings[] newArray(int size) {
            return new EnvironmentalReverbSettings[size];
        }
    };
    /**
     * The fields from here to density are the persisted state. Realm maps them by name, so
     * renaming one changes the stored schema.
     */
    private boolean enabled;
    /**
     * The class itself only changes this flag through setValuesChanged, including when rebuilding
     * from a parcel. Callers decide what it means and when it is set.
     */
    private boolean valuesChanged;
    private int roomLevel;
    private int roomHfLevel;
    private int decayTime;
    private int decayHFRatio;
    private int reflectionsLevel;
    private int reflectionsDelay;
    private int reverbLevel;
    private int reverbDelay;
    private int diffusion;
    private int density;

    @Ignore
    public boolean hasControl;

    @Ignore
    public boolean initialized;

    /**
     * The instanceof test is true only for Realm's generated proxy subclass. A plain new builds an
     * unmanaged object and skips the context binding.
     */
    public EnvironmentalReverbSettings() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the four flags as single bytes, then ten ints from decayHFRatio through roomLevel, in
     * exactly the order writeToParcel writes them. Swapping two reads would silently put, for
     * example, the decay time into density.
     */
    protected EnvironmentalReverbSettings(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Persisted values go through the setters rather than straight into the fields, so a proxy
        // subclass that overrides the accessors still receives them.
        setEnabled(in.readByte() != 0);
        setValuesChanged(in.readByte() != 0);
        // The ignored flags are not part of the proxy interface, so they are assigned directly.
        hasControl = in.readByte() != 0;
        initialized = in.readByte() != 0;
        setDecayHFRatio(in.readInt());
        setDecayTime(in.readInt());
        setDensity(in.readInt());
        setDiffusion(in.readInt());
        setReflectionsDelay(in.readInt());
        setReflectionsLevel(in.readInt());
        setReverbDelay(in.readInt());
        setReverbLevel(in.readInt());
        setRoomHfLevel(in.readInt());
        setRoomLevel(in.readInt());
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getRoomHfLevel() {
        return roomHfLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setDecayHFRatio(int decayHFRatio) {
        this.decayHFRatio = decayHFRatio;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setDecayTime(int decayTime) {
        this.decayTime = decayTime;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setValuesChanged(boolean valuesChanged) {
        this.valuesChanged = valuesChanged;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean getValuesChanged() {
        return valuesChanged;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getDecayHFRatio() {
        return decayHFRatio;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setDensity(int density) {
        this.density = density;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getDecayTime() {
        return decayTime;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setDiffusion(int diffusion) {
        this.diffusion = diffusion;
    }

    /**
     * Returns 0 because the parcel holds only bytes and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getDensity() {
        return density;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setReflectionsDelay(int reflectionsDelay) {
        this.reflectionsDelay = reflectionsDelay;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getDiffusion() {
        return diffusion;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setReflectionsLevel(int reflectionsLevel) {
        this.reflectionsLevel = reflectionsLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getReflectionsDelay() {
        return reflectionsDelay;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setReverbDelay(int reverbDelay) {
        this.reverbDelay = reverbDelay;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getReflectionsLevel() {
        return reflectionsLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setReverbLevel(int reverbLevel) {
        this.reverbLevel = reverbLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getReverbDelay() {
        return reverbDelay;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setRoomHfLevel(int roomHfLevel) {
        this.roomHfLevel = roomHfLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getReverbLevel() {
        return reverbLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getRoomLevel() {
        return roomLevel;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, and the constructor decodes it with != 0. The
     * ints follow in alphabetical field order, which the constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (getEnabled() ? 1 : 0));
        dest.writeByte((byte) (getValuesChanged() ? 1 : 0));
        dest.writeByte((byte) (hasControl ? 1 : 0));
        dest.writeByte((byte) (initialized ? 1 : 0));
        dest.writeInt(getDecayHFRatio());
        dest.writeInt(getDecayTime());
        dest.writeInt(getDensity());
        dest.writeInt(getDiffusion());
        dest.writeInt(getReflectionsDelay());
        dest.writeInt(getReflectionsLevel());
        dest.writeInt(getReverbDelay());
        dest.writeInt(getReverbLevel());
        dest.writeInt(getRoomHfLevel());
        dest.writeInt(getRoomLevel());
    }
}
