/*
 * Holds virtualizer settings that Realm persists and that can be passed as a Parcelable. Realm
 * stores enabled, strength and mode. The @Ignore flags strengthSupported, hasControl and
 * initialized exist only in memory and in the parcel. Both constructors start mode at Mode.AUTO,
 * and setStrengthClamped keeps strength within MIN_STRENGTH to MAX_STRENGTH.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.VirtualizerSettingsRealmProxyInterface;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VirtualizerSettings extends RealmObject implements Parcelable, VirtualizerSettingsRealmProxyInterface {

    /**
     * Compile-time names for mode values, 0 through 3. With SOURCE retention, nothing remains of
     * the annotation at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int OFF = 0;
        int AUTO = 1;
        int BINAURAL = 2;
        int TRANSAURAL = 3;
    }

    /**
     * The strength range 0 to 1000 is enforced only by setStrengthClamped. The plain setStrength
     * stores any int.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int MIN_STRENGTH = 0;
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_STRENGTH = 1000;

    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<VirtualizerSettings> CREATOR = new Creator<VirtualizerSettings>() {
        @Override
        public VirtualizerSettings createFromParcel(Parcel source) {
            return new VirtualizerSettings(source);
        }

        @Override
        public VirtualizerSettings[] newArray(int size) {
            return new VirtualizerSettings[size];
        }
    };
    private boolean enabled;
    private int strength;
    private int mode;

    /**
     * Not persisted, so after a Realm reload it is false until the code sets it again.
     */
    @Ignore
    public boolean strengthSupported;

    @Ignore
    public boolean hasControl;

    @Ignore
    public boolean initialized;

    @SuppressWarnings("WeakerAccess")
    public VirtualizerSettings() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Without this call, a new object would get the int default 0, which is Mode.OFF. With it,
        // fresh instances start at AUTO.
        setMode(Mode.AUTO);
    }

    @SuppressWarnings("WeakerAccess")
    protected VirtualizerSettings(Parcel parcel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The same AUTO default is applied here, but the mode read from the parcel three lines
        // later replaces it.
        setMode(Mode.AUTO);
        // Reads a flag byte, two ints (strength, then mode), then three flag bytes, matching
        // writeToParcel.
        setEnabled(parcel.readByte() != 0);
        setStrength(parcel.readInt());
        setMode(parcel.readInt());
        strengthSupported = parcel.readByte() != 0;
        hasControl = parcel.readByte() != 0;
        initialized = parcel.readByte() != 0;
    }

    /**
     * Caps the value at the top first, then raises it to the bottom. For example, 1500 becomes
     * 1000, -20 becomes 0, and 400 stays 400.
     */
    public final void setStrengthClamped(int strength) {
        int clamped = strength > MAX_STRENGTH ? MAX_STRENGTH : strength;
        setStrength(clamped < MIN_STRENGTH ? MIN_STRENGTH : clamped);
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
    public int getStrength() {
        return strength;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setStrength(int strength) {
        this.strength = strength;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public int getMode() {
        return mode;
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as single 1/0 bytes, and the constructor decodes them with != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (getEnabled() ? 1 : 0));
        dest.writeInt(getStrength());
        dest.writeInt(getMode());
        dest.writeByte((byte) (strengthSupported ? 1 : 0));
        dest.writeByte((byte) (hasControl ? 1 : 0));
        dest.writeByte((byte) (initialized ? 1 : 0));
    }
}
