/*
 * Reads the tracks of one playlist from the playlist members table on external storage and maps
 * each row to a Song, taking the track id from AUDIO_ID and its position from PLAY_ORDER. The
 * three-argument constructor sets playlistId, selects the member columns and orders rows by
 * PLAY_ORDER ascending. extras() saves playlistId under ARG_PLAYLIST_ID and onRestore reads it
 * back, so the two-argument form queries playlist 0 until it is restored. Setter calls made at
 * BaseSelect or SongQuery level are routed through SongQuery's methods to the same BaseSelect
 * setters SongQuery uses.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.util.Logger;

public final class PlaylistSongQuery extends SongQuery {
    /**
     * Key shared by extras() and onRestore for playlistId.
     */
    private static final String ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID";
    private long playlistId;

    /**
     * includeEmpty reaches SongQuery as filterShortSongs, so true here drops tracks under 20
     * seconds. The member column constants come from Playlists.Members, which implements
     * AudioColumns, so TITLE, ARTIST and the others hold the same names that readSong's
     * AudioColumns cases match.
     */
    public PlaylistSongQuery(Context context, long playlistId, boolean includeEmpty) {
        super(context, includeEmpty);
        this.playlistId = playlistId;
        // Logs the id under the tag owu each time a member query is built, including for every row
        // that PlaylistQuery maps.
        Logger.log("owu", "Playlist id: ", playlistId);
        super.setColumns(MediaStore.Audio.Playlists.Members.AUDIO_ID,
                MediaStore.Audio.Playlists.Members.TITLE,
                MediaStore.Audio.Playlists.Members.ARTIST,
                MediaStore.Audio.Playlists.Members.DURATION,
                MediaStore.Audio.Playlists.Members.ALBUM,
                MediaStore.Audio.Playlists.Members.ALBUM_ID,
                MediaStore.Audio.Playlists.Members.ARTIST_ID,
                MediaStore.Audio.Playlists.Members.DATA,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER
        );
        // A playlist lists its songs in their play order, so moves show.
        sortByOrder(MediaStore.Audio.Playlists.Members.PLAY_ORDER, " ASC");
    }

    /**
     * playlistId stays 0 until onRestore reads it from saved extras, and the columns and order
     * stay as SongQuery's constructor set them.
     */
    public PlaylistSongQuery(Context context, boolean includeEmpty) {
        super(context, includeEmpty);
    }

    /**
     * Sets a limit of 4 and returns this; PlaylistQuery.mapRow uses it for each playlist's short
     * songs list.
     */
    public final PlaylistSongQuery runQuery() {
        super.limit(4);
        return this;
    }

    /**
     * Calls SongQuery.sortByOrder through super; calling the override here would loop, since that
     * override calls back into sortBy.
     */
    public final PlaylistSongQuery sortBy(String column, String ascOrDesc) {
        super.sortByOrder(column, ascOrDesc);
        return this;
    }

    public final PlaylistSongQuery setFiltered3(boolean bool) {
        super.setFiltered(bool);
        return this;
    }

    @Override
    public final SongQuery limit(int limit) {
        super.limit(limit);
        return this;
    }

    @Override
    public final SongQuery fetchAsync(WhereClause whereClause) {
        super.fetchAsync(whereClause);
        return this;
    }

    @Override
    public final SongQuery setColumns(String... columns) {
        super.setColumns(columns);
        return this;
    }

    /**
     * Built from the current playlistId on each call, so an id restored by onRestore is used by
     * any later call.
     */
    @Override
    protected final Uri contentUri() {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /**
     * Virtual dispatch makes this call this class's readSong.
     */
    @Override
    protected final Song mapRow(Cursor cursor) {
        return readSong(cursor);
    }

    @Override
    public final BaseSelect setLimit(int limit) {
        super.limit(limit);
        return this;
    }

    @Override
    public final BaseSelect addFilter(WhereClause whereClause) {
        super.fetchAsync(whereClause);
        return this;
    }

    @Override
    public final BaseSelect setOrder(String column, String ascOrDesc) {
        return sortBy(column, ascOrDesc);
    }

    /**
     * The flag reaches BaseSelect.setDistinct through SongQuery.setFiltered.
     */
    @Override
    public final BaseSelect setDistinct(boolean bool) {
        super.setFiltered(bool);
        return this;
    }

    @Override
    public final BaseSelect setColumnsValue(String[] columns) {
        super.setColumns(columns);
        return this;
    }

    /**
     * Has the same effect as setColumns but returns PlaylistSongQuery, so a chain can continue
     * with this class's own methods such as runQuery.
     */
    public final PlaylistSongQuery setSelectedColumns(String... columns) {
        super.setColumns(columns);
        return this;
    }

    @Override
    public final SongQuery resetQuery() {
        super.resetQuery();
        return this;
    }

    /**
     * Columns without a case are skipped. Only AUDIO_ID sets id here, since there is no _ID case.
     * As in SongQuery.readSong, layout is taken from itemLayout.
     */
    @Override
    protected final Song readSong(Cursor cursor) {
        Song model = new Song();
        // itemLayout is public on SongQuery, so changing it before mapping changes layoutRes for
        // every song mapped afterwards.
        model.layoutRes = itemLayout;

        for (String column : columns) {
            switch (column) {
                case MediaStore.Audio.Playlists.Members.AUDIO_ID:
                    model.id = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.ALBUM_ID:
                    model.albumId = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.ALBUM_KEY:
                    model.albumKey = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.ALBUM:
                    model.album = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.ARTIST_ID:
                    model.artistId = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.ARTIST_KEY:
                    model.artistKey = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.ARTIST:
                    model.artist = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.BOOKMARK:
                    model.bookmark = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.COMPOSER:
                    model.composer = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.DATE_ADDED:
                    model.dateAdded = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.DATA:
                    model.data = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.DISPLAY_NAME:
                    model.displayName = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.DURATION:
                    model.duration = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.IS_ALARM:
                    // Flag columns become true for any stored value above 0, so 1 gives true and 0
                    // gives false.
                    model.isAlarm = cursor.getInt(columnIndexes.get(column)) > 0;
                    break;
                case MediaStore.Audio.AudioColumns.IS_MUSIC:
                    model.isMusic = cursor.getInt(columnIndexes.get(column)) > 0;
                    break;
                case MediaStore.Audio.AudioColumns.IS_NOTIFICATION:
                    model.isNotification = cursor.getInt(columnIndexes.get(column)) > 0;
                    break;
                case MediaStore.Audio.AudioColumns.IS_PODCAST:
                    model.isPodcast = cursor.getInt(columnIndexes.get(column)) > 0;
                    break;
                case MediaStore.Audio.AudioColumns.IS_RINGTONE:
                    model.isRingtone = cursor.getInt(columnIndexes.get(column)) > 0;
                    break;
                case MediaStore.Audio.AudioColumns.MIME_TYPE:
                    model.mimeType = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.DATE_MODIFIED:
                    model.modifiedTime = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.SIZE:
                    model.size = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.TITLE:
                    model.title = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.TITLE_KEY:
                    model.titleKey = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.TRACK:
                    model.trackNumber = cursor.getInt(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.AudioColumns.YEAR:
                    model.year = cursor.getInt(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Playlists.Members.PLAY_ORDER:
                    // PLAY_ORDER is in the default column list here, so each Song carries its
                    // position; a column list passed through setSelectedColumns without it leaves
                    // playOrder at the Song default.
                    model.playOrder = cursor.getLong(columnIndexes.get(column));
                    break;
            }
        }

        // id already holds the AUDIO_ID value, so setId receives that same value.
        model.setId(model.id);
        return model;
    }

    @Override
    protected final void onRestore(SelectState state) {
        // SongQuery.onRestore is empty, so reading playlistId next is the only restoring this
        // override does.
        super.onRestore(state);
        playlistId = state.extras.getLong(ARG_PLAYLIST_ID);
    }

    @Override
    public final SongQuery sortByOrder(String order, String direction) {
        return sortBy(order, direction);
    }

    @Override
    public final BaseSelect or() {
        // Reaches BaseSelect.or through SongQuery.resetQuery.
        super.resetQuery();
        return this;
    }

    /**
     * setDistinct and setFiltered3 both call SongQuery.setFiltered through super, so they end
     * where this override does.
     */
    @Override
    public final SongQuery setFiltered(boolean bool) {
        return super.setFiltered(bool);
    }

    @Override
    public final BaseSelect and() {
        // Reaches BaseSelect.and through SongQuery.clearSort2.
        super.clearSort2();
        return this;
    }

    @Override
    protected final Bundle extras() {
        // SongQuery.extras returns null, so a fresh Bundle is always created before playlistId is
        // put in.
        Bundle extras = super.extras();
        if (extras == null) extras = new Bundle();
        extras.putLong(ARG_PLAYLIST_ID, playlistId);
        return extras;
    }

    @Override
    public final SongQuery clearSort2() {
        return super.clearSort2();
    }
}
