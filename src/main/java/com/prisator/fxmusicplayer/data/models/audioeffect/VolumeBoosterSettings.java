/*
 * Holds volume booster settings that Realm persists and that can be passed as a Parcelable. Unlike
 * the sibling settings classes, hasControl here is a private persisted field with accessors, so it
 * survives a Realm reload. Only initialized is @Ignore. setTargetGainClamped keeps the gain within
 * MIN_TARGET_GAIN to MAX_TARGET_GAIN.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.VolumeBoosterSettingsRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

public class VolumeBoosterSettings
        extends RealmObject
        implements Parcelable, VolumeBoosterSettingsRealmProxyInterface {

    /**
     * The target gain range runs from 0 to 7000. Only setTargetGainClamped applies it;
     * setTargetGain stores any int.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_TARGET_GAIN = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_TARGET_GAIN = 7000;

    /**
     * Android uses this public static CREATOR to rebuild instances through the protected Parcel
     * constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<VolumeBoosterSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public VolumeBoosterSettings createFromParcel(Parcel parcel) {
            return new VolumeBoosterSettings(parcel);
        }

        @Override
        public VolumeBoosterSettings[] newArray(int size) {
            return new VolumeBoosterSettings[size];
        }
    };
    private boolean enabled;
    private boolean hasControl;
    private int targetGain;

    @Ignore
    public boolean initialized;

    public VolumeBoosterSettings() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads a flag byte, another flag byte, the gain int, then the initialized byte. This is the
     * order writeToParcel writes them, and both sides must change together.
     */
    protected VolumeBoosterSettings(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setEnabled(in.readByte() != 0);
        setHasControl(in.readByte() != 0);
        setTargetGain(in.readInt());
        initialized = in.readByte() != 0;
    }

    /**
     * Limits the value from above, then from below. For example, 9000 becomes 7000, -100 becomes
     * 0, and 3500 stays 3500.
     */
    public final void setTargetGainClamped(int targetGain) {
        int clamped = targetGain > MAX_TARGET_GAIN ? MAX_TARGET_GAIN : targetGain;
        setTargetGain(clamped < MIN_TARGET_GAIN ? MIN_TARGET_GAIN : clamped);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public void setTargetGain(int targetGain) {
        this.targetGain = targetGain;
    }

    @Override
    public void setHasControl(boolean hasControl) {
        this.hasControl = hasControl;
    }

    @Override
    public boolean getHasControl() {
        return this.hasControl;
    }

    @Override
    public int getTargetGain() {
        return this.targetGain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The persisted values are read through getters, so a proxy subclass that overrides them
     * supplies the values. The ignored initialized flag is read from the field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (getEnabled() ? 1 : 0));
        dest.writeByte((byte) (getHasControl() ? 1 : 0));
        dest.writeInt(getTargetGain());
        dest.writeByte((byte) (initialized ? 1 : 0));
    }
}
