/*
 * Gson fills these fields from a music entry by the SerializedName keys, so each key must match
 * what DefaultProtocolCodec writes. album is a name object, artists and genres are lists of them,
 * and isrc and upc sit inside external_ids.
 */
package com.prisator.fxmusicplayer.data.models.identifymusic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One identified song under the service's JSON names; also the Glide model for its art.
 */
public class Music {

    @SerializedName("acrid") public String mAcrid;
    @SerializedName("title") public String mTitle;
    @SerializedName("album") public Name mAlbum;
    @SerializedName("artists") public List<Name> mArtists;
    @SerializedName("genres") public List<Name> mGenres;
    @SerializedName("label") public String mLabel;
    @SerializedName("release_date") public String mReleaseDate;
    /**
     * A missing duration reads as 0.
     */
    @SerializedName("duration_ms") public long mDurationMs;
    @SerializedName("external_ids") public ExternalIds mExternalIds;
    /**
     * DefaultProtocolCodec writes this as an empty object, so the three services below stay null.
     */
    @SerializedName("external_metadata") public ExternalMetadata mExternalMetadata;

    /** An album, artist or genre. */
    public static class Name {
        @SerializedName("name") public String mName;
    }

    public static class ExternalIds {
        @SerializedName("isrc") public String mIsrc;
        @SerializedName("upc") public String mUpc;
    }

    public static class ExternalMetadata {
        /**
         * deezer and spotify share the track.id shape; youtube uses vid instead.
         */
        @SerializedName("deezer") public Service mDeezer;
        @SerializedName("spotify") public Service mSpotify;
        @SerializedName("youtube") public Youtube mYoutube;
    }

    public static class Service {
        @SerializedName("track") public Track mTrack;
    }

    public static class Track {
        @SerializedName("id") public String mId;
    }

    public static class Youtube {
        @SerializedName("vid") public String mVid;
    }
}
