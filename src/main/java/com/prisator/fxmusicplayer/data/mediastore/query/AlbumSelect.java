/*
 * Runs MediaStore album queries and turns each cursor row into an Album. The constructor starts
 * the projection with id, album name, artist and last year, sorts by album name ascending, and
 * passes an unknown-artist string that BaseSelect puts in place of empty names. Each typed builder
 * method forwards to a BaseSelect setter and returns this as AlbumSelect. Each BaseSelect override
 * calls the typed method virtually, so a subclass override of the typed method also applies
 * through the base entry point. runQuery only appends an AND connector and fetchAsync(WhereClause)
 * only adds a filter; neither runs a query.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.Albums;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;

public class AlbumSelect extends BaseSelect<Album> {

    public AlbumSelect(Context context) {
        // The resource string becomes the placeholder name that passesFilters gives an album whose
        // name counts as empty.
        super(context, R.string.unknown_artist);
        columns(BaseColumns._ID, Albums.ALBUM, Albums.ARTIST, Albums.LAST_YEAR);
        // The direction carries its own leading space because setOrder joins column and direction
        // as they are, giving "album ASC".
        orderBy(Albums.ALBUM, " ASC");
    }

    @Override
    protected final Album mapRow(Cursor cursor) {
        Album album = new Album();
        // Only projected columns are read, through indexes that cacheColumnIndexes must have
        // stored first; ALBUM_KEY, ALBUM_ART, NUMBER_OF_SONGS and FIRST_YEAR stay unset unless
        // added with columns().
        for (String column : columns) {
            switch (column) {
                case BaseColumns._ID:
                    album.id = cursor.getLong(columnIndexes.get(column));
                    break;
                case Albums.ALBUM:
                    album.name = cursor.getString(columnIndexes.get(column));
                    break;
                case Albums.ALBUM_KEY:
                    album.albumKey = cursor.getString(columnIndexes.get(column));
                    break;
                case Albums.ALBUM_ART:
                    album.albumArt = cursor.getString(columnIndexes.get(column));
                    break;
                case Albums.ARTIST:
                    album.artist = cursor.getString(columnIndexes.get(column));
                    break;
                case Albums.NUMBER_OF_SONGS:
                    album.numberOfSongs = cursor.getInt(columnIndexes.get(column));
                    break;
                case Albums.FIRST_YEAR:
                    album.firstYear = cursor.getLong(columnIndexes.get(column));
                    break;
                case Albums.LAST_YEAR:
                    album.lastYear = cursor.getLong(columnIndexes.get(column));
                    break;
            }
        }
        album.setMediaId(album.id);
        return album;
    }

    @Override
    protected final boolean accept(Album object) {
        // Every row is kept here; only passesFilters can drop an album.
        return true;
    }

    /**
     * Appends " AND " to the selection; call it between two filter calls so their conditions are
     * joined.
     */
    public AlbumSelect runQuery() {
        super.and();
        return this;
    }

    public AlbumSelect limit(int limit) {
        super.setLimit(limit);
        return this;
    }

    /**
     * Adds one parenthesized condition and its arguments to the selection; no query runs here.
     */
    public AlbumSelect fetchAsync(WhereClause clause) {
        super.addFilter(clause);
        return this;
    }

    public AlbumSelect orderBy(String columnName, String desc) {
        super.setOrder(columnName, desc);
        return this;
    }

    public AlbumSelect distinct(boolean distinct) {
        super.setDistinct(distinct);
        return this;
    }

    public AlbumSelect columns(String... columns) {
        super.addColumns(columns);
        return this;
    }

    public AlbumSelect orTyped() {
        super.or();
        return this;
    }

    /**
     * Routed through the typed method so an override of limit in a subclass takes effect here too.
     */
    @Override
    public BaseSelect setLimit(int limit) {
        return limit(limit);
    }

    @Override
    public BaseSelect addFilter(WhereClause clause) {
        return fetchAsync(clause);
    }

    @Override
    public BaseSelect setOrder(String columnName, String desc) {
        return orderBy(columnName, desc);
    }

    @Override
    public BaseSelect setDistinct(boolean distinct) {
        return distinct(distinct);
    }

    @Override
    public BaseSelect addColumns(String[] columns) {
        return columns(columns);
    }

    @Override
    protected Uri contentUri() {
        // Album rows from the shared external media volume.
        return Albums.EXTERNAL_CONTENT_URI;
    }

    @Override
    public BaseSelect or() {
        return orTyped();
    }

    @Override
    public BaseSelect and() {
        // Goes through runQuery, which calls BaseSelect.and non-virtually, so " AND " is appended
        // exactly once with no loop.
        return runQuery();
    }
}
