/*
 * Lists playlists, by default from the external MediaStore playlists table or from any URI given
 * to the second constructor, and turns each row into a Playlist. Mapping a row also runs two
 * PlaylistSongQuery lookups for that playlist id: one counts its members into songCount, and one
 * lists them with runQuery's limit of 4 into songs. The defaults are _ID and NAME, sorted by name
 * ascending, and each chain method hands its argument to the matching BaseSelect setter and
 * returns this.
 */
package com.prisator.fxmusicplayer.data.mediastore.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;

public final class PlaylistQuery extends BaseSelect<Playlist> {
    private Uri mUri;
    private Context context;

    /**
     * Passes null so the other constructor falls back to the external playlists URI.
     */
    public PlaylistQuery(Context context) {
        this(context, null);
        this.context = context;

    }

    public PlaylistQuery(Context context, Uri uri) {
        super(context, R.string.unknown_playlist);
        this.context = context;
        // mUri is only assigned here and contentUri returns it unchanged, so one instance always
        // reads from the same table.
        mUri = (uri != null) ? uri : MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        super.setColumnsValue(new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.PlaylistsColumns.NAME});
        sortBy(MediaStore.Audio.PlaylistsColumns.NAME, " ASC");
    }


    /**
     * Sets a limit of 100 and returns this; it reads nothing itself.
     */
    public final PlaylistQuery runQuery() {
        super.setLimit(100);
        return this;
    }

    public final PlaylistQuery fetchAsync(WhereClause whereClause) {
        super.addFilter(whereClause);
        return this;
    }

    public final PlaylistQuery sortBy(String column, String ascOrDesc) {
        super.setOrder(column, ascOrDesc);
        return this;
    }

    public final PlaylistQuery setDistinct3(boolean bool) {
        super.setDistinct(bool);
        return this;
    }

    /**
     * Lets a caller pass a list that includes DATA, DATE_ADDED or DATE_MODIFIED; mapRow only fills
     * those Playlist fields when the matching column is in the list.
     */
    public final PlaylistQuery setColumns(String... columns) {
        super.setColumnsValue(columns);
        return this;
    }

    @Override
    protected final boolean accept(Playlist item) {
        return true;
    }

    @Override
    protected final Uri contentUri() {
        return mUri;
    }

    @Override
    protected final Playlist mapRow(Cursor cursor) {
        Playlist model = new Playlist();

        for (String column : columns) {
            switch (column) {
                case MediaStore.Audio.Playlists._ID:
                    model.id = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.PlaylistsColumns.NAME:
                    model.name = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.PlaylistsColumns.DATA:
                    model.data = cursor.getString(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Playlists.DATE_ADDED:
                    model.dateAdded = cursor.getLong(columnIndexes.get(column));
                    break;
                case MediaStore.Audio.Playlists.DATE_MODIFIED:
                    model.dateModified = cursor.getLong(columnIndexes.get(column));
                    break;
            }
            model.songCount = (int) new PlaylistSongQuery(context, model.id, false).count();
        }

        model.setId(model.id);
        // songs comes from a member query with runQuery's limit of 4 and the PLAY_ORDER sort set
        // by that query's constructor, while songCount comes from a count query with no limit set
        // here.
        model.songs = new PlaylistSongQuery(context, model.id, false).runQuery().list();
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
