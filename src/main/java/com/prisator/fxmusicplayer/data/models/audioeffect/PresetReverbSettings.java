/*
 * Holds a preset reverb choice that Realm persists and that can be passed as a Parcelable. Only
 * enabled and preset are stored by Realm. The @Ignore flags hasControl and initialized travel only
 * through the parcel. The nested Preset annotation gives the preset numbers names.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.PresetReverbSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PresetReverbSettings
        extends RealmObject
        implements Parcelable, PresetReverbSettingsRealmProxyInterface {
    /**
     * Android needs this public static CREATOR to rebuild instances. It forwards to the protected
     * Parcel constructor.
     */
    @SuppressWarnings("WeakerAccess")
    public static final Parcelable.Creator<PresetReverbSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public PresetReverbSettings createFromParcel(Parcel parcel) {
            return new PresetReverbSettings(parcel);
        }

        @Override
        public PresetReverbSettings[] newArray(int size) {
            return new PresetReverbSettings[size];
        }
    };
    private boolean enabled;
    /**
     * The setter stores any int. Nothing here limits it to the 0 to 6 range that Preset names.
     */
    private int preset;

    @Ignore
    public boolean hasControl;

    @Ignore
    public boolean initialized;

    public PresetReverbSettings() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads a flag byte, the preset int, then two flag bytes, the same sequence writeToParcel
     * uses. Changing either side alone misreads every value after the change.
     */
    protected PresetReverbSettings(Parcel parcel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setEnabled(parcel.readByte() != 0);
        setPreset(parcel.readInt());
        hasControl = (parcel.readByte() != 0);
        initialized = (parcel.readByte() != 0);
    }

    @Override
    public void setPreset(int preset) {
        this.preset = preset;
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
    public int getPreset() {
        return this.preset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (getEnabled() ? 1 : 0));
        parcel.writeInt(getPreset());
        parcel.writeByte((byte) (this.hasControl ? 1 : 0));
        parcel.writeByte((byte) (this.initialized ? 1 : 0));
    }

    /**
     * Because of SOURCE retention, this annotation is absent from compiled classes. Its int
     * constants, NONE = 0 up to PLATE = 6, serve as compile-time names.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Preset {
        int NONE = 0;
        int SMALL_ROOM = 1;
        int MEDIUM_ROOM = 2;
        int LARGE_ROOM = 3;
        int MEDIUM_HALL = 4;
        int LARGE_HALL = 5;
        int PLATE = 6;
    }
}
