/*
 * Carries equalizer state both to Realm and across Parcels. Realm persists only four fields:
 * enabled, curCustomPresetId, isCurPresetCustom and the settings string. The @Ignore fields
 * describe the device and the UI range (seek bar bounds, minimum band level, band names, device
 * presets); they live only in memory and in the parcel. The Parcel constructor must read values in
 * the same order writeToParcel writes them.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.EqualizerSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

public class EqualizerSettings extends RealmObject implements Parcelable, EqualizerSettingsRealmProxyInterface {
    public static final Creator<EqualizerSettings> CREATOR = new Creator<EqualizerSettings>() {
        @Override
        public EqualizerSettings createFromParcel(Parcel in) {
            return new EqualizerSettings(in);
        }

        @Override
        public EqualizerSettings[] newArray(int size) {
            return new EqualizerSettings[size];
        }
    };
    private boolean enabled;
    private int curCustomPresetId;
    private boolean isCurPresetCustom;
    /**
     * The whole equalizer configuration is kept as a single String. This class neither builds nor
     * parses its format.
     */
    private String settings;

    @Ignore
    public boolean hasControl;

    @Ignore
    public boolean initialized;

    @Ignore
    public int minimumBandLevelMillibel;

    @Ignore
    public int seekBarMinimumValue;

    @Ignore
    public int seekBarMaximumValue;

    /**
     * Written with writeTypedList and read back through DeviceEqualizerPreset.CREATOR, so each
     * element must be Parcelable.
     */
    @Ignore
    public ArrayList<DeviceEqualizerPreset> deviceEqualizerPresets;

    @Ignore
    public ArrayList<String> bandNames;

    public EqualizerSettings() {
        // Binds the Realm object context when created as a managed proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in this order: a flag byte, a string, a flag byte, an int, two flag bytes, three ints,
     * then the two lists. This matches writeToParcel step for step.
     */
    protected EqualizerSettings(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setEnabled(in.readByte() != 0);
        setSettings(in.readString());
        setCurPresetCustom(in.readByte() != 0);
        setCurCustomPresetId(in.readInt());
        hasControl = in.readByte() != 0;
        initialized = in.readByte() != 0;
        seekBarMinimumValue = in.readInt();
        seekBarMaximumValue = in.readInt();
        minimumBandLevelMillibel = in.readInt();
        // The lists come last, in the same order they are written. createStringArrayList pairs
        // with writeStringList, and createTypedArrayList pairs with writeTypedList.
        bandNames = in.createStringArrayList();
        deviceEqualizerPresets = in.createTypedArrayList(DeviceEqualizerPreset.CREATOR);
    }

    @Override
    public void setCurCustomPresetId(int curCustomPresetId) {
        this.curCustomPresetId = curCustomPresetId;
    }

    @Override
    public void setSettings(String settings) {
        this.settings = settings;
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
    public String getSettings() {
        return this.settings;
    }

    @Override
    public void setCurPresetCustom(boolean isCurPresetCustom) {
        this.isCurPresetCustom = isCurPresetCustom;
    }

    @Override
    public boolean getCurPresetCustom() {
        return this.isCurPresetCustom;
    }

    @Override
    public int getCurCustomPresetId() {
        return this.curCustomPresetId;
    }

    /**
     * Returns 0 because none of the contents are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (getEnabled() ? 1 : 0));
        dest.writeString(getSettings());
        dest.writeByte((byte) (getCurPresetCustom() ? 1 : 0));
        dest.writeInt(getCurCustomPresetId());
        dest.writeByte((byte) (hasControl ? 1 : 0));
        dest.writeByte((byte) (initialized ? 1 : 0));
        dest.writeInt(seekBarMinimumValue);
        dest.writeInt(seekBarMaximumValue);
        dest.writeInt(minimumBandLevelMillibel);
        dest.writeStringList(bandNames);
        dest.writeTypedList(deviceEqualizerPresets);
    }
}
