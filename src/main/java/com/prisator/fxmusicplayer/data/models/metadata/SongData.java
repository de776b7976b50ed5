/*
 * Per-song metadata kept in Realm, keyed by the library title and artist held in origSongName and
 * origArtistName, plus service links, audio values, album, artists, tags and listening counts. It
 * also exposes columns read from the song's file: a smart playlist sets the transient path, and
 * each file getter then opens the file with jaudiotagger, picks one header or tag value and
 * returns it as text. Those getters read the file again on every call and turn any failure into an
 * empty string, so a rule sees "" rather than an exception.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cc;

import java.io.File;
import java.util.function.Function;

public class SongData extends RealmObject implements cc {

    /**
     * A separate display title; getTitle returns origSongName, not this field.
     */
    private String name;
    /**
     * origSongName and origArtistName are the pair that SmartPlaylist.matches queries by; a row
     * built there for an unsaved song has only these and trackNumber set.
     */
    private String origSongName;
    private String origArtistName;
    private String isrc;
    private String spotifyUrl;
    private String deezerUrl;
    private String lastfmUrl;
    private String lyricsUrl;
    private String previewUrl;
    /**
     * Returned unchanged by getReleaseDate; getYear reads the file's tag instead, so the two can
     * differ.
     */
    private String releaseDate;
    private float bpm;
    private float gain;
    private int discNumber;
    private int trackNumber;
    private int popularity;
    private boolean explicitLyrics;
    private SongAlbum songAlbum;
    /**
     * The lists start empty rather than null, so a new SongData can be filled before it is stored,
     * while songAlbum starts null.
     */
    private RealmList<Artist> songArtists = new RealmList<>();
    private RealmList<Tag> tags = new RealmList<>();
    private int playCount;
    private int skipCount;
    private long lastPlayed;
    private boolean isFavorite;
    private boolean isBlacklisted;

    /**
     * Each realmGet$/realmSet$ pair reads or writes its field with no checks; the disc and track
     * setters come further down.
     */
    @Override
    public int realmGet$discNumber() {
        return discNumber;
    }

    @Override
    public int realmGet$trackNumber() {
        return trackNumber;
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
    public String realmGet$lyricsUrl() {
        return lyricsUrl;
    }

    @Override
    public void realmSet$lyricsUrl(String lyricsUrl) {
        this.lyricsUrl = lyricsUrl;
    }

    @Override
    public String realmGet$previewUrl() {
        return previewUrl;
    }

    @Override
    public void realmSet$previewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public float realmGet$bpm() {
        return bpm;
    }

    @Override
    public void realmSet$bpm(float bpm) {
        this.bpm = bpm;
    }

    @Override
    public float realmGet$gain() {
        return gain;
    }

    @Override
    public void realmSet$gain(float gain) {
        this.gain = gain;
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
    public boolean realmGet$explicitLyrics() {
        return explicitLyrics;
    }

    @Override
    public void realmSet$explicitLyrics(boolean explicitLyrics) {
        this.explicitLyrics = explicitLyrics;
    }

    @Override
    public SongAlbum realmGet$songAlbum() {
        return songAlbum;
    }

    @Override
    public void realmSet$songAlbum(SongAlbum songAlbum) {
        this.songAlbum = songAlbum;
    }

    @Override
    public String realmGet$isrc() {
        return isrc;
    }

    @Override
    public void realmSet$isrc(String isrc) {
        this.isrc = isrc;
    }

    @Override
    public String realmGet$releaseDate() {
        return releaseDate;
    }

    @Override
    public void realmSet$releaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    @Override
    public RealmList realmGet$songArtists() {
        return songArtists;
    }

    /**
     * The list setters replace the list object; passing null leaves the field null despite its
     * initial empty list.
     */
    @Override
    public void realmSet$songArtists(RealmList songArtists) {
        this.songArtists = songArtists;
    }

    @Override
    public RealmList realmGet$tags() {
        return tags;
    }

    @Override
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public int realmGet$playCount() {
        return playCount;
    }

    @Override
    public void realmSet$playCount(int playCount) {
        this.playCount = playCount;
    }

    @Override
    public int realmGet$skipCount() {
        return skipCount;
    }

    @Override
    public void realmSet$skipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    @Override
    public long realmGet$lastPlayed() {
        return lastPlayed;
    }

    @Override
    public void realmSet$lastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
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
    public String realmGet$origSongName() {
        return origSongName;
    }

    @Override
    public void realmSet$origSongName(String origSongName) {
        this.origSongName = origSongName;
    }

    @Override
    public String realmGet$origArtistName() {
        return origArtistName;
    }

    @Override
    public void realmSet$origArtistName(String origArtistName) {
        this.origArtistName = origArtistName;
    }

    @Override
    public void realmSet$discNumber(int discNumber) {
        this.discNumber = discNumber;
    }

    @Override
    public void realmSet$trackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    /** The media library title and artist this row was saved under. */
    public String getTitle() {
        return realmGet$origSongName();
    }

    /**
     * Same source as getTitle: the library artist, not a display name.
     */
    public String getArtist() {
        return realmGet$origArtistName();
    }

    // Read by SmartCondition (rule columns) and the tag song list.
    public String getReleaseDate() {
        return realmGet$releaseDate();
    }

    /**
     * The stored track number or, for a row that SmartPlaylist builds for an unsaved song, the
     * library track.
     */
    public int getTrack() {
        return realmGet$trackNumber();
    }

    /**
     * Returns the stored list itself, so changes made to it change this song's tags.
     */
    public RealmList<Tag> getTags() {
        return realmGet$tags();
    }

    /** The song's file, set by a smart playlist before its rules read the columns below from it. */
    public transient String path;

    // Rule columns the metadata server does not send: the file's audio header and tags ("" if absent).
    private String file(Function<AudioFile, Object> part) {
        // Any failure, such as a null path (new File throws), a missing file, or a format
        // jaudiotagger cannot read, ends in the catch and yields "", the same as an absent value.
        try {
            // The file is opened and parsed anew on every call, so a rule set that uses several
            // file columns reads it once per column. path is transient, which Realm skips, so it
            // must be set on this very object first.
            Object value = part.apply(AudioFileIO.read(new File(path)));
            // A null part becomes ""; any other value goes through toString, for example a bit
            // rate of 320 becomes "320".
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getSampleRate() {
        // jaudiotagger already gives the sample rate as text.
        return file(f -> f.getAudioHeader().getSampleRate());
    }

    public String getBitRate() {
        // The numeric form of the bit rate, so the result holds only digits.
        return file(f -> f.getAudioHeader().getBitRateAsNumber());
    }

    public String getBitResolution() {
        // Bits per sample as text, for example 16 becomes "16".
        return file(f -> f.getAudioHeader().getBitsPerSample());
    }

    // MP3 names its channel mode (Mono, Stereo, Joint Stereo, Dual mono), other formats the count.
    public String getChannelCount() {
        // "Mono" becomes "1", which has no non-digit and so stays "1". "Stereo", "Joint Stereo"
        // and "Dual mono" each contain a non-digit and become "2". A plain count such as "6"
        // passes both replacements unchanged.
        return file(f -> f.getAudioHeader().getChannels().replaceAll("^Mono$", "1").replaceAll(".*\\D.*", "2"));
    }

    public String getComments() {
        // Tag getters return the first value of the field; a file without a tag ends in the catch
        // and yields "".
        return file(f -> f.getTag().getFirst(FieldKey.COMMENT));
    }

    public String getComposer() {
        return file(f -> f.getTag().getFirst(FieldKey.COMPOSER));
    }

    public String getCopyright() {
        return file(f -> f.getTag().getFirst(FieldKey.COPYRIGHT));
    }

    public String getYear() {
        // The year from the file's tag, independent of the stored releaseDate.
        return file(f -> f.getTag().getFirst(FieldKey.YEAR));
    }
}
