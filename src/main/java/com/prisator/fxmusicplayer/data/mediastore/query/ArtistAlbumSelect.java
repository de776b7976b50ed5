/*
 * Limits the album query to one artist by replacing the content URI with that artist's albums URI
 * on the external volume. Projection, sort order and row mapping stay as AlbumSelect sets them.
 * Every builder method is final here and forwards to the AlbumSelect version, so later subclasses
 * cannot change the call chain.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;

public final class ArtistAlbumSelect extends AlbumSelect {

    /**
     * Read only when contentUri builds the URI at query time; the super constructor calls orderBy
     * before this is assigned, and that path never reads it.
     */
    private final long artistId;

    public ArtistAlbumSelect(Context context, long artistId) {
        super(context);
        this.artistId = artistId;
    }

    @Override
    public final AlbumSelect runQuery() {
        return super.runQuery();
    }

    @Override
    public final AlbumSelect limit(int limit) {
        return super.limit(limit);
    }

    @Override
    public final AlbumSelect fetchAsync(WhereClause clause) {
        return super.fetchAsync(clause);
    }

    /**
     * Calls AlbumSelect.orderBy non-virtually, which keeps the orderBy and setOrder overrides from
     * calling back into each other.
     */
    private ArtistAlbumSelect sortBy(String columnName, String desc) {
        super.orderBy(columnName, desc);
        return this;
    }

    @Override
    public final AlbumSelect orderBy(String columnName, String desc) {
        return sortBy(columnName, desc);
    }

    @Override
    public final AlbumSelect distinct(boolean distinct) {
        return super.distinct(distinct);
    }

    @Override
    public final AlbumSelect columns(String... columns) {
        return super.columns(columns);
    }

    @Override
    public final AlbumSelect orTyped() {
        return super.orTyped();
    }

    @Override
    public final BaseSelect setLimit(int limit) {
        // Goes straight to AlbumSelect.limit instead of AlbumSelect.setLimit, which would dispatch
        // back to limit in this class anyway.
        return super.limit(limit);
    }

    @Override
    public final BaseSelect addFilter(WhereClause clause) {
        return super.fetchAsync(clause);
    }

    @Override
    public final BaseSelect setOrder(String columnName, String desc) {
        return sortBy(columnName, desc);
    }

    @Override
    public final BaseSelect setDistinct(boolean distinct) {
        return super.distinct(distinct);
    }

    @Override
    public final BaseSelect addColumns(String[] columns) {
        return super.columns(columns);
    }

    @Override
    protected final Uri contentUri() {
        return MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
    }

    @Override
    public final BaseSelect or() {
        return super.or();
    }

    @Override
    public final BaseSelect and() {
        // Runs AlbumSelect.and, which calls runQuery in this class, then AlbumSelect.runQuery,
        // then BaseSelect.and, appending " AND " once.
        return super.and();
    }
}
