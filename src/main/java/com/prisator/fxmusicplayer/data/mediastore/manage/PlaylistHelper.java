/*
 * Static operations on media store playlists through the content resolver: rename, append songs,
 * delete, look up an id from a uri, recreate by name, and reorder members. Most calls return the
 * resolver's result directly, so callers see row counts, a new uri or a success flag.
 * createOrReplacePlaylist reuses deletePlaylists, and appending first reads the current highest
 * play order so new members land after the existing ones.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistHelper {
    private static final Uri playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

    public static int renamePlaylist(Context context, long id, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, title);
        // Returns the number of rows updated; 0 means no playlist had this id.
        return context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static int addSongsToPlaylist(Context context, long playlistID, List<Song> songs) {
        PlaylistSongQuery query = new PlaylistSongQuery(context, playlistID, FxPlayerApplication.isMetadataEnabled());
        query.setColumns(new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER});
        // Sorting by play order descending puts the member with the highest play order in the
        // first row.
        query.sortBy(MediaStore.Audio.Playlists.Members.PLAY_ORDER, " DESC");

        Song lastSong = (Song) query.first();
        // New members are numbered after that: with last order 5 and three songs, they get 6, 7
        // and 8; an empty playlist starts at 1.
        long lastPlayOrder = lastSong != null ? lastSong.playOrder : 0;


        ContentValues[] contentValues = new ContentValues[songs.size()];
        for (int i = 0, len = songs.size(); i < len; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songs.get(i).id);
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i + 1 + lastPlayOrder);

            contentValues[i] = values;
        }

        // Inserts all member rows in one bulk call on the playlist's members uri and returns how
        // many were inserted.
        return context.getContentResolver().bulkInsert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistID), contentValues);
    }

    public static int deletePlaylists(Context context, List<Playlist> playlists) {
        List<String> ids = new ArrayList<>();
        for (Playlist p : playlists) {
            ids.add(String.valueOf(p.id));
        }
        String[] idsArray = new String[ids.size()];
        ids.toArray(idsArray);

        // One placeholder per id keeps the values out of the SQL text; an empty playlists list
        // makes buildInClause throw IllegalArgumentException.
        return context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                WhereInClause.buildInClause(BaseColumns._ID, idsArray.length),
                idsArray);
    }

    public static long getPlaylistId(Context context, Uri playlistMediaStoreUri) {
        Playlist playlist = (Playlist)new PlaylistQuery(context, playlistMediaStoreUri)
                .setColumns(new String[]{BaseColumns._ID})
                .first();

        if (playlist != null) {
            return playlist.id;
        }

        Logger.logError("PlaylistHelper", "Failed to convert playlist uri to id. IPlaylistRepository object was null");

        // -1 signals that no playlist row was found for the uri.
        return -1;
    }

    public static Uri createOrReplacePlaylist(Context context, String playlistName) {
        (new Object[1])[0] = "Creating or replacing playlist with name: " + playlistName;
        ContentResolver resolver = context.getContentResolver();

        Playlist playlist = (Playlist) new PlaylistQuery(context)
                .setColumns(new String[]{BaseColumns._ID})
                .fetchAsync(WhereClause.forColumn(MediaStore.Audio.PlaylistsColumns.NAME).equalTo(playlistName))
                .first();

        if (playlist != null) {
            // An existing playlist with the same name is deleted first, so the insert below
            // creates a fresh empty one under that name.
            deletePlaylists(context, new ArrayList<Playlist>() {{ add(playlist); }});

        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.PlaylistsColumns.NAME, playlistName);
        // DATE_ADDED is stored in seconds, so the millisecond clock is divided by 1000.
        values.put(MediaStore.Audio.PlaylistsColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

        // Returns the uri of the new row, which can be null if the insert fails.
        Uri uri = resolver.insert(playlistUri, values);

        return uri;
    }

    public static boolean moveSongInPlaylist(Context context, long playlistId, long from, long to) {
        // The long positions are narrowed to int for moveItem; the result is whether the move
        // succeeded.
        boolean saveState = MediaStore.Audio.Playlists.Members.moveItem(
                context.getContentResolver(), playlistId, (int)from, (int)to);

        return saveState;
    }
}
