/*
 * Parcelable, Realm-stored bass boost state. It holds an enabled flag, a strength clamped to
 * 0–1000 by its setter, and three public flags that callers read and write directly.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class BassBoostSettings extends RealmObject implements Parcelable{

    public boolean strengthSupported;

    public boolean hasControl;

    public static final int MAX_STRENGTH = 1000;
    public static final int MIN_STRENGTH = 0;

    public boolean initialized;

    private boolean enabled;

    private int strength;

    public BassBoostSettings() {
    }

    /**
     * Must read in writeToParcel's order: enabled, strength, then the three public flags, each
     * boolean as one byte.
     */
    protected BassBoostSettings(Parcel in) {
        setEnabled(in.readByte() != 0);
        // Assigned directly, skipping the clamp in setStrength, so an out-of-range value written
        // into the parcel comes back unchanged.
        strength = in.readInt();
        strengthSupported = in.readByte() != 0;
        hasControl = in.readByte() != 0;
        initialized = in.readByte() != 0;
    }

    public static final Creator<BassBoostSettings> CREATOR = new Creator<BassBoostSettings>() {
        @Override
        public BassBoostSettings createFromParcel(Parcel in) {
            return new BassBoostSettings(in);
        }

        @Override
        public BassBoostSettings[] newArray(int size) {
            return new BassBoostSettings[size];
        }
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getStrength() {
        return strength;
    }

    /**
     * Clamps into MIN_STRENGTH..MAX_STRENGTH before storing: 1500 becomes 1000, -20 becomes 0, and
     * 400 stays 400. Because the method is final, subclasses can't replace the clamp.
     */
    public final void setStrength(int strength) {
        if (strength > MAX_STRENGTH) {
            strength = MAX_STRENGTH;
        }
        if (strength < MIN_STRENGTH) {
            strength = MIN_STRENGTH;
        }
        this.strength = strength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (getEnabled() ? 1 : 0));
        dest.writeInt(getStrength());
        dest.writeByte((byte) (strengthSupported ? 1 : 0));
        dest.writeByte((byte) (hasControl ? 1 : 0));
        dest.writeByte((byte) (initialized ? 1 : 0));
    }
}
