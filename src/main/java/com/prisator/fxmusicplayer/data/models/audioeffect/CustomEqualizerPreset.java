/*
 * Realm-stored, Parcelable equalizer preset with an int id, a name, an opaque settings string and
 * a current flag. The Parcel constructor and writeToParcel must keep the same field order, and
 * toString yields the name.
 */
package com.prisator.fxmusicplayer.data.models.audioeffect;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class CustomEqualizerPreset extends RealmObject implements Parcelable {

    private int id;
    private String name;
    private String settings;
    /**
     * Per-object flag; this class does nothing to keep only one preset current.
     */
    private boolean current;

    public CustomEqualizerPreset() {
    }

    /**
     * Leaves settings null and current false until they are set separately.
     */
    public CustomEqualizerPreset(int presetId, String name) {
        setId(presetId);
        setName(name);
    }

    /**
     * Reads id, name, settings and current in writeToParcel's order. A null name or settings
     * written by writeString comes back as null.
     */
    protected CustomEqualizerPreset(Parcel in) {
        setId(in.readInt());
        setName(in.readString());
        setSettings(in.readString());
        setCurrent(in.readByte() != 0);
    }

    public static final Creator<CustomEqualizerPreset> CREATOR = new Creator<CustomEqualizerPreset>() {
        @Override
        public CustomEqualizerPreset createFromParcel(Parcel in) {
            return new CustomEqualizerPreset(in);
        }

        @Override
        public CustomEqualizerPreset[] newArray(int size) {
            return new CustomEqualizerPreset[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getSettings() {
        return settings;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(getSettings());
        dest.writeByte((byte) (current ? 1 : 0));
    }

    @Override
    public String toString(){
        return getName();
    }
}
