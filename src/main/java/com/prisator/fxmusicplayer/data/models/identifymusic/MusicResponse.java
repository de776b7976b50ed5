/*
 * Holds only the status code and the matched music from a result; keys such as msg or timestamp
 * are dropped when read. For a Parcel, writeToParcel writes the whole object as one string, and
 * CREATOR rebuilds it from that string.
 */
package com.prisator.fxmusicplayer.data.models.identifymusic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.a.e;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recognition result under the service's JSON names. It travels in a Parcel as that JSON.
 */
public class MusicResponse implements Parcelable {

    @SerializedName("status") public Status mStatus;
    @SerializedName("metadata") public Metadata mMetadata;

    public static class Status {
        @SerializedName("code") public int mCode;
    }

    public static class Metadata {
        /**
         * Stays null for results without metadata, such as those from formatError.
         */
        @SerializedName("music") public List<Music> mMusic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this one string is written, so createFromParcel must read exactly one string back.
        dest.writeString(new e().a(this));
    }

    public static final Creator<MusicResponse> CREATOR = new Creator<MusicResponse>() {
        @Override
        public MusicResponse createFromParcel(Parcel source) {
            return new e().a(source.readString(), MusicResponse.class);
        }

        @Override
        public MusicResponse[] newArray(int size) {
            return new MusicResponse[size];
        }
    };
}
