/*
 * Song query over the external MediaStore audio table. It sets default columns and title ascending
 * order, maps each cursor row into a Song by column name in readSong, and drops a row in accept
 * when the song is too short or fails the optional songProcessor. GenreSongQuery and
 * PlaylistSongQuery extend it, overriding contentUri, columns and readSong while reusing the final
 * accept. Each BaseSelect setter override forwards to a SongQuery-named method (setLimit to limit,
 * addFilter to fetchAsync, setOrder to sortByOrder, setDistinct to setFiltered, setColumnsValue to
 * setColumns, or to resetQuery, and to clearSort2), which then calls the BaseSelect version
 * through super, so a subclass override of a SongQuery-named method also catches the BaseSelect
 * call.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SongFilter;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;

public class SongQuery extends BaseSelect<Song> {
    /**
     * Optional extra filter; when it is non-null, accept keeps only songs for which matches
     * returns true.
     */
    public SongFilter songProcessor;
    /**
     * Copied into layoutRes of each Song as it is mapped, so a change applies to songs mapped
     * afterwards.
     */
    public int itemLayout = R.layout.item_song;
    /**
     * Set once in the constructor; subclasses pass their includeEmpty argument here.
     */
    private final boolean filterShortSongs;

    /**
     * setColumns and sortByOrder can be overridden and are called during construction, so a
     * subclass's override runs before that subclass's own fields and constructor body are set; the
     * genre and playlist overrides only forward to super and read no fields.
     */
    public SongQuery(Context context, boolean filterShortSongs) {
        super(context, R.string.unknown_song);
        this.filterShortSongs = filterShortSongs;
        setColumns(
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ARTIST_ID,
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.TRACK
        );
        sortByOrder(MediaStore.Audio.AudioColumns.TITLE, " ASC");
    }

    public SongQuery limit(int limit) {
        super.setLimit(limit);
        return this;
    }

    public SongQuery fetchAsync(WhereClause whereClause) {
        super.addFilter(whereClause);
        return this;
    }

    public SongQuery setColumns(String... columns) {
        super.setColumnsValue(columns);
        return this;
    }

    @Override
    protected Song mapRow(Cursor cursor) {
        return readSong(cursor);
    }

    @Override
    protected final boolean accept(Song item) {
        Song song = (Song) item;

        // songs shorter than 20 seconds are skipped when short songs are filtered
        if (filterShortSongs && song.duration < 20000L) {
            // For example, a track of 19,999 ms returns false here, while one of exactly 20,000 ms
            // moves on to the songProcessor check.
            return false;
        }

        // A null songProcessor skips this check, so every song that passes the length test is
        // kept.
        if (songProcessor != null && !songProcessor.matches(song)) {
            return false;
        }

        return true;
    }

    @Override
    public BaseSelect setLimit(int limit) {
        return limit(limit);
    }

    @Override
    public BaseSelect addFilter(WhereClause whereClause) {
        return fetchAsync(whereClause);
    }

    @Override
    public BaseSelect setOrder(String column, String ascOrDesc) {
        return sortByOrder(column, ascOrDesc);
    }

    @Override
    public BaseSelect setDistinct(boolean bool) {
        return setFiltered(bool);
    }

    @Override
    public BaseSelect setColumnsValue(String[] columns) {
        return setColumns(columns);
    }

    /**
     * Only calls BaseSelect.or; or() below and the subclass or() overrides route here.
     */
    public SongQuery resetQuery() {
        super.or();
        return this;
    }

    /**
     * Empty, so plain song queries restore no extra state; subclasses add their own ids in their
     * overrides.
     */
    @Override
    protected void onRestore(SelectState state) {
    }

    @Override
    protected Bundle extras() {
        return null;
    }

    @Override
    protected Uri contentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public final BaseSelect setIncludeEmpty(boolean includeEmpty) {
        super.setIncludeEmpty(includeEmpty);
        return this;
    }

    /**
     * Calls BaseSelect.setOrder; subclass sortByOrder overrides redirect through their sortBy,
     * which comes back here through super.
     */
    public SongQuery sortByOrder(String order, String direction) {
        super.setOrder(order, direction);
        return this;
    }

    protected Song readSong(Cursor cursor) {
        // Fields whose columns are not in the list keep their defaults, and columns without a case
        // are skipped. With the default list, title, artist, duration, album, album id, artist id,
        // data and track number are filled.
        Song model = new Song();
        model.layoutRes = itemLayout;

        for (String column : columns) {
            switch (column) {
                case MediaStore.Audio.AudioColumns._ID:
                    // _ID sets the field and setId together, and setId is called again with the
                    // same value after the loop.
                    model.id = cursor.getLong(columnIndexes.get(column));
                    model.setId(cursor.getLong(columnIndexes.get(column)));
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
                    // Flags are true for any stored value above 0: 1 gives true, 0 gives false.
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
                // PLAY_ORDER is only present when a caller adds it through setColumns, since the
                // default list here lacks it.
                case MediaStore.Audio.Playlists.Members.PLAY_ORDER:
                    model.playOrder = cursor.getLong(columnIndexes.get(column));
                    break;
            }
        }

        model.setId(model.id);
        return model;
    }

    @Override
    public BaseSelect or() {
        return resetQuery();
    }

    /**
     * Forwards to BaseSelect.setDistinct; setDistinct above and the subclass setDistinct overrides
     * arrive here.
     */
    public SongQuery setFiltered(boolean bool) {
        super.setDistinct(bool);
        return this;
    }

    @Override
    public BaseSelect and() {
        return clearSort2();
    }

    /**
     * Forwards to BaseSelect.setIncludeEmpty and returns SongQuery, whereas setIncludeEmpty
     * returns BaseSelect.
     */
    public final SongQuery setDistinctFlag(boolean bool) {
        super.setIncludeEmpty(bool);
        return this;
    }

    /**
     * Forwards to BaseSelect.and; and() above and the subclass and() overrides route here.
     */
    public SongQuery clearSort2() {
        super.and();
        return this;
    }


}
