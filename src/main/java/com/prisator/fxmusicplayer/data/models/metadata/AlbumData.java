/*
 * Album metadata kept in Realm: a display name next to origAlbumName, links for three services,
 * popularity, an explicit-lyrics flag, lists of artists and images, and a blacklist flag. Each
 * realmGet$/realmSet$ pair reads or writes its field directly with no checks, so nulls and any
 * numbers pass through as given.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.b_2;

public class AlbumData extends RealmObject implements b_2 {

    private String name;
    /**
     * Kept apart from name, the way SongData keeps origSongName beside name; the two have separate
     * setters, and nothing here keeps them in step.
     */
    private String origAlbumName;
    private String spotifyUrl;
    private String deezerUrl;
    private String lastfmUrl;
    private boolean explicitLyrics;
    private int popularity;
    /**
     * The lists start empty rather than null, so a newly built AlbumData can be filled before it
     * is stored.
     */
    private RealmList<Artist> artists = new RealmList<>();
    private RealmList<Image> images = new RealmList<>();
    private boolean isBlacklisted;

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$spotifyUrl() {
        return spotifyUrl;
    }

    @Override
    public void realmSet$spotifyUrl(String spotifyUrl) {
        this.spotifyUrl = spotifyUrl;
    }

    @Override
    public String realmGet$deezerUrl() {
        return deezerUrl;
    }

    @Override
    public void realmSet$deezerUrl(String deezerUrl) {
        this.deezerUrl = deezerUrl;
    }

    @Override
    public String realmGet$lastfmUrl() {
        return lastfmUrl;
    }

    @Override
    public void realmSet$lastfmUrl(String lastfmUrl) {
        this.lastfmUrl = lastfmUrl;
    }

    @Override
    public boolean realmGet$explicitLyrics() {
        return explicitLyrics;
    }

    @Override
    public void realmSet$explicitLyrics(boolean explicitLyrics) {
        this.explicitLyrics = explicitLyrics;
    }

    @Override
    public int realmGet$popularity() {
        return popularity;
    }

    @Override
    public void realmSet$popularity(int popularity) {
        this.popularity = popularity;
    }


    /**
     * The list setters replace the list object itself rather than its contents; passing null
     * leaves the field null despite its initial empty list.
     */
    @Override
    public void realmSet$artists(RealmList artists) {
        this.artists = artists;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public RealmList realmGet$artists() {
        return artists;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public boolean realmGet$isBlacklisted() {
        return isBlacklisted;
    }

    @Override
    public void realmSet$isBlacklisted(boolean isBlacklisted) {
        this.isBlacklisted = isBlacklisted;
    }

    @Override
    public String realmGet$origAlbumName() {
        return origAlbumName;
    }

    @Override
    public void realmSet$origAlbumName(String origAlbumName) {
        this.origAlbumName = origAlbumName;
    }
}
