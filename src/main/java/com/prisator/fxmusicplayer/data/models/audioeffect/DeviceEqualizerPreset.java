package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An equalizer preset offered in the preset list. With carryCome set, id is the device preset's
 * index; otherwise it is the id of a stored CustomEqualizerPreset.
 */
public class DeviceEqualizerPreset implements Parcelable {

    public static final Creator<DeviceEqualizerPreset> CREATOR = new Creator<DeviceEqualizerPreset>() {
        @Override
        public DeviceEqualizerPreset createFromParcel(Parcel in) {
            return new DeviceEqualizerPreset(in.readInt(), in.readString(), in.readByte() != 0);
        }

        @Override
        public DeviceEqualizerPreset[] newArray(int size) {
            return new DeviceEqualizerPreset[size];
        }
    };

    public int id;
    public String name;
    public boolean carryCome;

    public DeviceEqualizerPreset(int id, String name, boolean carryCome) {
        this.id = id;
        this.name = name;
        this.carryCome = carryCome;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (carryCome ? 1 : 0));
    }
}
