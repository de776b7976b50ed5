// Stand-in for the Realm proxy interface that Realm generates for ArtistData.
package io.realm;

public interface d_2 {
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$spotifyUrl();
    void realmSet$spotifyUrl(String spotifyUrl);
    String realmGet$deezerUrl();
    void realmSet$deezerUrl(String deezerUrl);
    String realmGet$lastfmUrl();
    void realmSet$lastfmUrl(String lastfmUrl);
    int realmGet$popularity();
    void realmSet$popularity(int popularity);
    String realmGet$textSummary();
    void realmSet$textSummary(String textSummary);
    void realmSet$relatedArtists(RealmList relatedArtists);
    void realmSet$genres(RealmList genres);
    void realmSet$images(RealmList images);
    RealmList realmGet$relatedArtists();
    RealmList realmGet$genres();
    RealmList realmGet$images();
    boolean realmGet$isBlacklisted();
    void realmSet$isBlacklisted(boolean isBlacklisted);
    String realmGet$origArtistName();
    void realmSet$origArtistName(String origArtistName);
    /** the getter under the obfuscated name the loaders call */
    @SuppressWarnings("unchecked")
    default bj<com.prisator.fxmusicplayer.data.models.metadata.Image> i() { return realmGet$images(); }
}
