/*
 * Shows the songs of one album. newInstance stores the album id in the fragment arguments, and
 * loadSongs reads it back to build a SongQuery limited to that album's MediaStore rows. The
 * metadata settings choose the order, by track number or by title, both ascending, and set the
 * filtered and distinct flags before the query goes to the presenter.
 */
package com.prisator.fxmusicplayer.ui.browse.songs;

import android.os.Bundle;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

/**
 * This fragment displays a list of songs inside an album.
 */
public final class AlbumSongsFragment extends SongsFragment {
    /**
     * Key under which newInstance writes the album id and loadSongs reads it back.
     */
    private static final String ARG_ALBUM_ID = "ARG_ALBUM_ID";

    /**
     * @param albumHashCode The album id
     * @return Returns an instance of {@link AlbumSongsFragment}
     */
    static public AlbumSongsFragment newInstance(long albumHashCode) {
        AlbumSongsFragment fragment = new AlbumSongsFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ALBUM_ID, albumHashCode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Loads all songs found inside the album
     */
    @Override
    protected final void loadSongs() {
        // Relies on the fragment having been built through newInstance, which is what sets the
        // arguments bundle.
        final long albumId = getArguments().getLong(ARG_ALBUM_ID);
        final SongQuery songQuery = new SongQuery(getActivity(), FxPlayerApplication.isMetadataEnabled())
                .fetchAsync(WhereClause.forColumn(MediaStore.Audio.Media.ALBUM_ID).equalTo(albumId));

        MetadataSettingsModel settings = SettingsModelProvider.getMetadataSettings(mPreferences);
        // With track sorting on, songs come in track-number order; otherwise they are ordered by
        // title.
        if(settings.isSortAlbumTrackByNumber())
            songQuery.sortByOrder(MediaStore.Audio.Media.TRACK, " ASC");
        else
            songQuery.sortByOrder(MediaStore.Audio.Media.TITLE, " ASC");
        songQuery.setFiltered(settings.isDistinctItems())
                .setDistinctFlag(settings.isShouldIncludeMediaStoreItemsWithNoName());
        // The presenter starts the query and reports progress and each song back to this fragment
        // through the view methods.
        presenter.loadSongs(songQuery);
    }
}
