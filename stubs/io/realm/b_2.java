// Stand-in for the Realm proxy interface that Realm generates for AlbumData.
package io.realm;

public interface b_2 {
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$spotifyUrl();
    void realmSet$spotifyUrl(String spotifyUrl);
    String realmGet$deezerUrl();
    void realmSet$deezerUrl(String deezerUrl);
    String realmGet$lastfmUrl();
    void realmSet$lastfmUrl(String lastfmUrl);
    boolean realmGet$explicitLyrics();
    void realmSet$explicitLyrics(boolean explicitLyrics);
    int realmGet$popularity();
    void realmSet$popularity(int popularity);
    void realmSet$artists(RealmList artists);
    void realmSet$images(RealmList images);
    RealmList realmGet$artists();
    RealmList realmGet$images();
    boolean realmGet$isBlacklisted();
    void realmSet$isBlacklisted(boolean isBlacklisted);
    String realmGet$origAlbumName();
    void realmSet$origAlbumName(String origAlbumName);
    /** the getter under the obfuscated name the loaders call */
    @SuppressWarnings("unchecked")
    default bj<com.prisator.fxmusicplayer.data.models.metadata.Image> h() { return realmGet$images(); }
}
