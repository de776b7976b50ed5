package com.prisator.fxmusicplayer.data.models.media;

import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.by;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Persisted smart-playlist rule set. Values are read and written through the realmGet$/realmSet$
 * pairs below, so other code should use them rather than the fields.
 */
public class SmartPlaylist extends RealmObject implements by {

    private int id;
    private String name;
    private int limitSong;
    private String sortBy;
    private String sortOrder;
    /**
     * Holds one of the MatchType constants. It is stored as a plain int, so nothing here rejects
     * other values.
     */
    private int matchType;
    /**
     * Not initialised, so an unmanaged instance returns null here until a list is set.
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

    /**
     * SOURCE retention means the annotation only documents the allowed ints. The numbers
     * themselves are stored, so renumbering them would change the meaning of saved playlists.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatchType {
        int ANY = 0;
        int ALL = 1;
        int NONE = 2;
    }
}
