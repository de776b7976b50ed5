// Stand-in for Android's media provider (MediaStore, authority "media"): songs and pictures scanned from the folder in system property media.music.dir, with albums, artists, genres and playlists, in SQLite.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFile;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaProvider extends ContentProvider {
    // Typed so that string selection args compare as numbers, as on a device.
    private static final String AUDIO = "_data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT,"
            + " date_added INTEGER, date_modified INTEGER, title TEXT, title_key TEXT, duration INTEGER,"
            + " artist TEXT, artist_id INTEGER, artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT,"
            + " album_artist TEXT, album_art TEXT, genre TEXT, genre_id INTEGER, composer TEXT, year INTEGER,"
            + " track INTEGER, bookmark INTEGER, is_music INTEGER, is_alarm INTEGER, is_notification INTEGER,"
            + " is_podcast INTEGER, is_ringtone INTEGER";
    // Held so the level setting is not lost with a collected logger.
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database lives only in memory, so every row and id is lost when the provider is
        // created again; a device keeps its media database on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, " + AUDIO + ")");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER,"
                + " date_modified INTEGER)");
        db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        // Albums, artists and genres follow the songs, so deleted songs leave no empty rows.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, IFNULL(album_artist, artist)"
                + " AS artist, COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear,"
                + " MAX(album_art) AS album_art FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id)"
                + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio"
                + " WHERE genre_id IS NOT NULL GROUP BY genre_id");
        db.execSQL("CREATE VIEW genre_members AS SELECT *, _id AS audio_id FROM audio WHERE genre_id IS NOT NULL");
        db.execSQL("CREATE VIEW playlist_members AS SELECT m.*, a." + AUDIO.replaceAll(" [A-Z]+", "").replace(", ", ", a.")
                + " FROM playlist_map m JOIN audio a ON a._id = m.audio_id");
        db.execSQL("CREATE TRIGGER audio_gone AFTER DELETE ON audio BEGIN"
                + " DELETE FROM playlist_map WHERE audio_id = old._id; END");
        db.execSQL("CREATE TRIGGER playlist_gone AFTER DELETE ON playlists BEGIN"
                + " DELETE FROM playlist_map WHERE playlist_id = old._id; END");
        TAGGER_LOG.setLevel(Level.WARNING);
        String dir = System.getProperty("media.music.dir");
        if (dir != null) {
            scan(new File(dir));
        }
        return true;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            String mime = MediaFile.getMimeTypeForFile(f.getName());
            if (f.isDirectory()) {
                scan(f);
            } else if (mime != null && mime.startsWith("audio/")) {
                addSong(f, mime, null);
            } else if (mime != null && mime.startsWith("image/")) {
                // Pictures too, for the image picker's answers.
                ContentValues v = new ContentValues();
                v.put("_data", f.getAbsolutePath());
                v.put("_display_name", f.getName());
                v.put("mime_type", mime);
                db.insert("images", null, v);
            }
        }
    }

    // A new song row, or, with an id, the rescan of that song's row (its date added kept).
    private void addSong(File f, String mime, String id) {
        AudioFile audio = null;
        try {
            audio = AudioFileIO.read(f);
        } catch (Exception e) {
            // Unreadable tags: the song is still listed, named after its file.
        }
        Tag t = audio == null ? null : audio.getTag();
        String name = f.getName();
        String title = tag(t, FieldKey.TITLE, name.substring(0, name.lastIndexOf('.')));
        String artist = tag(t, FieldKey.ARTIST, MediaStore.UNKNOWN_STRING);
        String album = tag(t, FieldKey.ALBUM, f.getParentFile().getName());
        String albumArtist = tag(t, FieldKey.ALBUM_ARTIST, null);
        String genre = tag(t, FieldKey.GENRE, null);
        long albumId = id("album\0" + album + "\0" + (albumArtist != null ? albumArtist : f.getParent()));
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("_size", f.length());
        v.put("mime_type", mime);
        v.put("date_added", System.currentTimeMillis() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("title", title);
        v.put("title_key", MediaStore.Audio.keyFor(title));
        v.put("duration", audio == null ? 0 : Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
        v.put("artist", artist);
        v.put("artist_id", id("artist\0" + artist));
        v.put("artist_key", MediaStore.Audio.keyFor(artist));
        v.put("album", album);
        v.put("album_id", albumId);
        v.put("album_key", MediaStore.Audio.keyFor(album));
        v.put("album_artist", albumArtist);
        v.put("album_art", art(t, albumId));
        v.put("genre", genre);
        v.put("genre_id", genre == null ? null : id("genre\0" + genre));
        v.put("composer", tag(t, FieldKey.COMPOSER, null));
        v.put("year", number(tag(t, FieldKey.YEAR, "")));
        v.put("track", number(tag(t, FieldKey.TRACK, "")));
        // Every song counts as music and none as alarm, notification, podcast or ringtone; a
        // device's media scanner sets these flags from folders such as Ringtones, Alarms or
        // Podcasts.
        v.put("is_music", 1);
        for (String flag : new String[]{"is_alarm", "is_notification", "is_podcast", "is_ringtone"}) {
            v.put(flag, 0);
        }
        if (id == null) {
            db.insert("audio", null, v);
        } else {
            v.remove("date_added");
            db.update("audio", v, "_id = ?", new String[]{id});
        }
    }

    private long id(String key) {
        // Albums, artists and genres share one counter, numbered in the order their keys are first
        // met during the scan; for example, the first song's album gets 1 and its artist 2. A
        // device numbers each in its own table.
        return ids.computeIfAbsent(key, k -> ids.size() + 1L);
    }

    private static String tag(Tag t, FieldKey key, String fallback) {
        String s = null;
        try {
            s = t == null ? null : t.getFirst(key);
        } catch (RuntimeException e) {
            // Field not held by this tag format (e.g. ID3v1).
        }
        return s == null || s.trim().isEmpty() ? fallback : s.trim();
    }

    // Leading digits of "2019-05-01" or "3/12"; null when there are none.
    private static Integer number(String s) {
        String digits = s.replaceAll("^(\\d*)[\\s\\S]*$", "$1");
        return digits.isEmpty() ? null : Integer.valueOf(digits);
    }

    // Writes the embedded picture to the cache, as the album_art file of the album.
    private String art(Tag t, long albumId) {
        Artwork artwork = t == null ? null : t.getFirstArtwork();
        if (artwork == null || artwork.getBinaryData() == null) {
            return null;
        }
        File file = new File(getContext().getCacheDir(), "albumart_" + albumId);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(artwork.getBinaryData());
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    // Maps content://media/<volume>/audio/<kind>[/<id>[/<sub>]] (or images/media[/<id>]) to {table, condition}; ids go to args.
    private static String[] route(Uri uri, boolean write, List<String> args) {
        List<String> p = uri.getPathSegments();
        String kind = p.size() > 2 && "audio".equals(p.get(1)) ? p.get(2)
                : p.size() > 2 && "images".equals(p.get(1)) ? "images" : "";
        String sub = p.size() > 4 ? p.get(4) : "";
        String table;
        String where = p.size() > 3 ? "_id = ?" : null;
        if (p.size() > 3) {
            args.add(p.get(3));
        }
        switch (kind + "/" + sub) {
            case "media/":
                table = "audio";
                break;
            case "albums/":
            case "artists/":
            case "genres/":
            case "playlists/":
            case "images/":
                table = kind;
                break;
            case "artists/albums":
                table = "albums";
                where = "_id IN (SELECT album_id FROM audio WHERE artist_id = ?)";
                break;
            case "genres/members":
                table = "genre_members";
                where = "genre_id = ?";
                break;
            case "playlists/members":
                table = write ? "playlist_map" : "playlist_members";
                where = "playlist_id = ?";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return new String[]{table, where};
    }

    private static String where(String condition, String selection) {
        if (selection == null || selection.isEmpty()) {
            return condition;
        }
        return condition == null ? selection : condition + " AND (" + selection + ")";
    }

    private static String[] args(List<String> args, String[] selectionArgs) {
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String[] r = route(uri, false, args);
        Cursor c = db.query(r[0], projection, where(r[1], selection), args(args, selectionArgs), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> args = new ArrayList<>();
        String[] r = route(uri, true, args);
        if (r[0].equals("playlist_map")) {
            values.put("playlist_id", args.get(0));
        }
        long id = db.insert(r[0], null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String[] r = route(uri, true, args);
        int n = uri.getBooleanQueryParameter("move", false)
                ? move(args.get(0), Long.parseLong(uri.getLastPathSegment()), values.getAsLong("play_order"))
                : db.update(r[0], values, where(r[1], selection), args(args, selectionArgs));
        // As a phone's provider rescans a changed song file: the song follows its tags to their
        // album, artist and genre.
        if (n > 0 && r[0].equals("audio")) {
            try (Cursor c = query(uri, new String[]{"_data", "mime_type", "_id"}, selection, selectionArgs, null)) {
                while (c.moveToNext()) {
                    addSong(new File(c.getString(0)), c.getString(1), c.getString(2));
                }
            }
        }
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    // Playlists.Members.moveItem: the member at 0-based position `from` moves to position `to`;
    // play orders are then renumbered from 0 in the new order, as Android does.
    private int move(String playlistId, long from, long to) {
        List<Long> members = new ArrayList<>();
        try (Cursor c = db.query("playlist_map", new String[]{"_id"}, "playlist_id = ?",
                new String[]{playlistId}, null, null, "play_order")) {
            while (c.moveToNext()) {
                members.add(c.getLong(0));
            }
        }
        if (from < 0 || to < 0 || from >= members.size() || to >= members.size()) {
            return 0;
        }
        members.add((int) to, members.remove((int) from));
        for (int i = 0; i < members.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("play_order", i);
            db.update("playlist_map", v, "_id = ?", new String[]{String.valueOf(members.get(i))});
        }
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String[] r = route(uri, true, args);
        int n = db.delete(r[0], where(r[1], selection), args(args, selectionArgs));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    // RingtoneManager only takes a song whose type is audio/*.
    @Override
    public String getType(Uri uri) {
        // Answers with the mime_type of the first matching row even for a collection URI; the real
        // provider gives vnd.android.cursor.dir types for collections.
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // Song content (RingtoneManager copies the chosen ringtone).
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
