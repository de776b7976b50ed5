/*
 * Artist metadata kept in Realm: a display name next to origArtistName, links for three services,
 * popularity, a text summary, lists of related artists, genres and images, and a blacklist flag.
 * Each realmGet$/realmSet$ pair reads or writes its field directly with no checks, so nulls and
 * any numbers are stored as given.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.d_2;

public class ArtistData extends RealmObject implements d_2 {

    private String name;
    /**
     * Kept apart from name; either one can be changed without touching the other, and nothing here
     * keeps them in step.
     */
    private String origArtistName;
    private String spotifyUrl;
    private String deezerUrl;
    private String lastfmUrl;
    private int popularity;
    private String textSummary;
    /**
     * Related artists are Artist wrappers, so each one is a bare name rather than a link to
     * another ArtistData row. All three lists start empty rather than null, so a new ArtistData
     * can be filled before it is stored.
     */
    private RealmList<Artist> relatedArtists = new RealmList<>();
    private RealmList<Genre> genres = new RealmList<>();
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
    public int realmGet$popularity() {
        return popularity;
    }

    @Override
    public void realmSet$popularity(int popularity) {
        this.popularity = popularity;
    }

    @Override
    public String realmGet$textSummary() {
        return textSummary;
    }

    @Override
    public void realmSet$textSummary(String textSummary) {
        this.textSummary = textSummary;
    }

    /**
     * The list setters replace the list object; passing null leaves the field null despite its
     * initial empty list.
     */
    @Override
    public void realmSet$relatedArtists(RealmList relatedArtists) {
        this.relatedArtists = relatedArtists;
    }

    @Override
    public void realmSet$genres(RealmList genres) {
        this.genres = genres;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public RealmList realmGet$relatedArtists() {
        return relatedArtists;
    }

    @Override
    public RealmList realmGet$genres() {
        return genres;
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
    public String realmGet$origArtistName() {
        return origArtistName;
    }

    @Override
    public void realmSet$origArtistName(String origArtistName) {
        this.origArtistName = origArtistName;
    }
}
