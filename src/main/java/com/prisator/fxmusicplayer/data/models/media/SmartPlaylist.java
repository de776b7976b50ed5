/*
 * A playlist stored in Realm that is defined by rules: a name, a song limit, a sort column and
 * order, a match type and a list of SmartCondition rules. query builds a SongQuery over the
 * library with that limit and sort, and attaches this playlist as the query's songProcessor.
 * matches is the SongFilter side: it looks up each song's stored SongData, points it at the song's
 * file and counts how many rules accept it. The realmGet$/realmSet$ pairs and the editor-named
 * setters write the same fields, so either set of methods leaves the playlist in the same state.
 */
package com.prisator.fxmusicplayer.data.models.media;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SongFilter;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.by;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartPlaylist extends RealmObject implements by, SongFilter {

    private int id;
    private String name;
    private int limitSong;
    private String sortBy;
    private String sortOrder;
    /**
     * Holds one of the MatchType values; matches treats any value other than ANY or NONE as ALL.
     */
    private int matchType;
    /**
     * Every rule is evaluated for every song in matches, so the list must be set before the
     * playlist is queried. An empty list matches no song under ANY and every song under ALL or
     * NONE.
     */
    private RealmList<SmartCondition> smartConditions;

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$limitSong() {
        return limitSong;
    }

    @Override
    public void realmSet$limitSong(int limitSong) {
        this.limitSong = limitSong;
    }

    @Override
    public String realmGet$sortBy() {
        return sortBy;
    }

    @Override
    public void realmSet$sortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    @Override
    public String realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$sortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int realmGet$matchType() {
        return matchType;
    }

    @Override
    public void realmSet$matchType(int matchType) {
        this.matchType = matchType;
    }

    @Override
    public RealmList realmGet$smartConditions() {
        return smartConditions;
    }

    @Override
    public void realmSet$smartConditions(RealmList smartConditions) {
        this.smartConditions = smartConditions;
    }

    // Under the names the editor uses.
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLimit(int limitSong) {
        this.limitSong = limitSong;
    }

    public void setSortColumn(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public RealmList<SmartCondition> getConditions() {
        return smartConditions;
    }

    public void setConditions(RealmList<SmartCondition> smartConditions) {
        this.smartConditions = smartConditions;
    }

    /** Its songs: the library's songs its rules match, in its order, at most limitSong (0: all). */
    public SongQuery query(Context context, boolean filterShortSongs) {
        SongQuery query = new SongQuery(context, filterShortSongs).limit(limitSong).sortByOrder(sortBy, sortOrder);
        // The query holds this live object, not a copy of its rules.
        query.songProcessor = this;
        return query;
    }

    /**
     * Whether the song passes the rules as the match type combines them. The rules read the song's
     * stored metadata (none for a song never looked up: its library title, artist and track then) and its file.
     */
    @Override
    public boolean matches(Song song) {
        // The default instance is opened on every call and closed below.
        Realm realm = Realm.getDefaultInstance();
        // Stored metadata is found by the library title and artist, the same pair that
        // SongData.getTitle and getArtist return; if several rows share that pair, the first one
        // is used.
        SongData data = realm.where(SongData.class).equalTo("origSongName", song.title)
                .equalTo("origArtistName", song.artist).findFirst();
        // For a song with no stored row, a new unmanaged SongData is built with only title, artist
        // and track set, so rules on other columns see Java defaults: null strings, zeros, false,
        // empty lists and a null songAlbum.
        if (data == null) {
            data = new SongData();
            data.realmSet$origSongName(song.title);
            data.realmSet$origArtistName(song.artist);
            data.realmSet$trackNumber(song.trackNumber);
        }
        // path is not stored, so it is set here on every call, for a found row or a new one,
        // before any rule reads the file columns.
        data.path = song.data;
        int hits = 0;
        // Every rule runs with no early exit; for example, three rules of which two accept give
        // hits = 2.
        for (SmartCondition condition : smartConditions) {
            hits += condition.matches(data) ? 1 : 0;
        }
        // The close comes only after the loop, because a managed SongData returned by the query
        // cannot be read once its Realm instance is closed.
        realm.close();
        // With hits = 2 out of 3 rules: ANY gives true (2 > 0), NONE gives false, and ALL gives
        // false (2 ≠ 3).
        return matchType == MatchType.ANY ? hits > 0 : matchType == MatchType.NONE ? hits == 0 : hits == smartConditions.size();
    }

    /**
     * With SOURCE retention the annotation exists only at compile time, and the three values are
     * plain int constants stored in matchType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatchType {
        int ANY = 0;
        int ALL = 1;
        int NONE = 2;
    }
}
