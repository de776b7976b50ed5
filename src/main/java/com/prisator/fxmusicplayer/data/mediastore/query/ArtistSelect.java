/*
 * Runs MediaStore artist queries and turns each row into an Artist with id, name, key and album
 * and track counts. The constructor projects id, name, album count and track count, sorts by
 * artist name ascending, and uses an unknown-artist string as the placeholder for empty names.
 * Typed builder methods return ArtistSelect, and the BaseSelect overrides call the base setters
 * and return this. runQuery only sets a limit of 100 results and does not query.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;

public final class ArtistSelect extends BaseSelect<Artist> {

    public ArtistSelect(Context context) {
        super(context, R.string.unknown_artist);
        // Resolves to the addColumns override below, which appends to the base projection.
        addColumns(MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
        orderBy(MediaStore.Audio.Artists.ARTIST, " ASC");
    }

    @Override
    protected final Artist mapRow(Cursor cursor) {
        Artist artist = new Artist();
        // ARTIST_KEY is read only if a caller adds it to the projection.
        for (String column : columns) {
            switch (column) {
                case MediaStore.Audio.Artists._ID:
                    artist.id = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Artists.ARTIST:
                    artist.name = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Artists.ARTIST_KEY:
                    artist.artistKey = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Artists.NUMBER_OF_ALBUMS:
                    artist.numberOfAlbums = cursor.getInt(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Artists.NUMBER_OF_TRACKS:
                    artist.numberOfTracks = cursor.getInt(columnIndexes.get(column));
                    break;
            }
        }
        // The media id is the artist row id.
        artist.setMediaId(artist.id);
        return artist;
    }

    @Override
    protected final boolean accept(Artist object) {
        return true;
    }

    /**
     * Sets the limit to 100 results; a later setLimit call overwrites it.
     */
    public final ArtistSelect runQuery() {
        super.setLimit(100);
        return this;
    }

    @Override
    public final BaseSelect setLimit(int limit) {
        super.setLimit(limit);
        return this;
    }

    @Override
    public final BaseSelect addFilter(WhereClause clause) {
        super.addFilter(clause);
        return this;
    }

    /**
     * Adds a condition without a connector, so put and() or or() between consecutive calls.
     */
    public final ArtistSelect fetchAsync(WhereClause clause) {
        super.addFilter(clause);
        return this;
    }

    /**
     * Calls BaseSelect.setOrder non-virtually, so setOrder and orderBy cannot loop.
     */
    public final ArtistSelect orderBy(String columnName, String desc) {
        super.setOrder(columnName, desc);
        return this;
    }

    public final ArtistSelect distinct(boolean distinct) {
        super.setDistinct(distinct);
        return this;
    }

    @Override
    public final BaseSelect setOrder(String columnName, String desc) {
        return orderBy(columnName, desc);
    }

    @Override
    public final BaseSelect setDistinct(boolean distinct) {
        super.setDistinct(distinct);
        return this;
    }

    @Override
    public final BaseSelect addColumns(String... columns) {
        super.addColumns(columns);
        return this;
    }

    @Override
    protected final Uri contentUri() {
        // Artist rows from the shared external media volume.
        return MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
    }

    @Override
    public final BaseSelect or() {
        return super.or();
    }

    @Override
    public final BaseSelect and() {
        return super.and();
    }
}
