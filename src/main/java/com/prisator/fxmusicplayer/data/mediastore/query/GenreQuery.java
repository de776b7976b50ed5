/*
 * Lists audio genres from the external MediaStore genres table and turns each row into a Genre,
 * running two GenreSongQuery lookups per row: a count into songCount and a short song list into
 * songs. The constructor sets the default columns (_ID and NAME) and name ascending order before
 * any caller chains further calls. Each chain method hands its argument to the matching BaseSelect
 * setter and returns this, and setOrder goes through sortBy, so both names end in the same
 * BaseSelect.setOrder call.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;

public final class GenreQuery extends BaseSelect<Genre> {
    private Context context;
    
    /**
     * The defaults are passed to BaseSelect through explicit super calls, so they land there
     * directly rather than through this class's overrides.
     */
    public GenreQuery(Context context) {
        super(context, R.string.unknown_genre);
        this.context = context;
        super.setColumnsValue(new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.GenresColumns.NAME});
        sortBy(MediaStore.Audio.GenresColumns.NAME, " ASC");
    }

    /**
     * Only sets a limit of 100 and returns this for chaining; it reads nothing by itself.
     */
    public final GenreQuery runQuery() {
        super.setLimit(100);
        return this;
    }

    public final GenreQuery fetchAsync(WhereClause whereClause) {
        super.addFilter(whereClause);
        return this;
    }

    public final GenreQuery sortBy(String sortBy, String sortOrder) {
        super.setOrder(sortBy, sortOrder);
        return this;
    }

    public final GenreQuery setDistinct2(boolean bool) {
        super.setDistinct(bool);
        return this;
    }

    @Override
    protected final boolean accept(Genre item) {
        return true;
    }

    @Override
    protected final Uri contentUri() {
        return MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected final Genre mapRow(Cursor cursor) {
        Genre model = new Genre();

        for (String column : columns) {
            switch (column) {
                case MediaStore.Audio.Genres._ID:
                    model.id = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.GenresColumns.NAME:
                    model.name = cursor.getString(columnIndexes.get(column));
                    break;
            }
            model.songCount = (int) new GenreSongQuery(context, model.id, false).count();
        }

        model.setId(model.id);
        // songs comes from a member query with runQuery's limit of 4 applied, while the query that
        // fills songCount has no limit set here.
        model.songs = new GenreSongQuery(context, model.id, false).runQuery().list();

        return model;
    }

    @Override
    public final BaseSelect setLimit(int limit) {
        super.setLimit(limit);
        return this;
    }

    @Override
    public final BaseSelect addFilter(WhereClause whereClause) {
        super.addFilter(whereClause);
        return this;
    }

    @Override
    public final BaseSelect setOrder(String column, String ascOrDesc) {
        return sortBy(column, ascOrDesc);
    }

    @Override
    public final BaseSelect setDistinct(boolean bool) {
        super.setDistinct(bool);
        return this;
    }

    @Override
    public final BaseSelect or() {
        super.or();
        return this;
    }

    @Override
    public final BaseSelect setColumnsValue(String[] columns) {
        super.setColumnsValue(columns);
        return this;
    }

    @Override
    public final BaseSelect and() {
        super.and();
        return this;
    }
}
