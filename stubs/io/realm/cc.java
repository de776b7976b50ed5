// Stand-in for the Realm proxy interface that Realm generates for SongData.
package io.realm;

import com.prisator.fxmusicplayer.data.models.metadata.SongAlbum;

public interface cc {
    int realmGet$discNumber();
    int realmGet$trackNumber();
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$spotifyUrl();
    void realmSet$spotifyUrl(String spotifyUrl);
    String realmGet$deezerUrl();
    void realmSet$deezerUrl(String deezerUrl);
    String realmGet$lastfmUrl();
    void realmSet$lastfmUrl(String lastfmUrl);
    String realmGet$lyricsUrl();
    void realmSet$lyricsUrl(String lyricsUrl);
    String realmGet$previewUrl();
    void realmSet$previewUrl(String previewUrl);
    float realmGet$bpm();
    void realmSet$bpm(float bpm);
    float realmGet$gain();
    void realmSet$gain(float gain);
    int realmGet$popularity();
    void realmSet$popularity(int popularity);
    boolean realmGet$explicitLyrics();
    void realmSet$explicitLyrics(boolean explicitLyrics);
    SongAlbum realmGet$songAlbum();
    void realmSet$songAlbum(SongAlbum songAlbum);
    String realmGet$isrc();
    void realmSet$isrc(String isrc);
    String realmGet$releaseDate();
    void realmSet$releaseDate(String releaseDate);
    RealmList realmGet$songArtists();
    void realmSet$songArtists(RealmList songArtists);
    RealmList realmGet$tags();
    void realmSet$tags(RealmList tags);
    int realmGet$playCount();
    void realmSet$playCount(int playCount);
    int realmGet$skipCount();
    void realmSet$skipCount(int skipCount);
    long realmGet$lastPlayed();
    void realmSet$lastPlayed(long lastPlayed);
    boolean realmGet$isFavorite();
    void realmSet$isFavorite(boolean isFavorite);
    boolean realmGet$isBlacklisted();
    void realmSet$isBlacklisted(boolean isBlacklisted);
    String realmGet$origSongName();
    void realmSet$origSongName(String origSongName);
    String realmGet$origArtistName();
    void realmSet$origArtistName(String origArtistName);
    void realmSet$discNumber(int discNumber);
    void realmSet$trackNumber(int trackNumber);
    /** the getter under the obfuscated name the loaders call */
    default SongAlbum m() { return realmGet$songAlbum(); }
}
