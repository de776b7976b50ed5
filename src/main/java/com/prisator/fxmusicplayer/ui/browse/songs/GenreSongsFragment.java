/*
 * Lists the songs of one genre. newInstance stores the genre id in the arguments. loadSongs passes
 * that id to a GenreSongQuery, together with the metadata switch and the filtered and distinct
 * settings, and then hands the query to the presenter.
 */
package com.prisator.fxmusicplayer.ui.browse.songs;

import android.os.Bundle;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreSongQuery;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;

/**
 * This fragment displays a list of songs inside a genre.
 */
public final class GenreSongsFragment extends SongsFragment{
    private static final String ARG_GENRE_ID = "ARG_GENRE_ID";

    /**
     * @param genreId The genre's id
     * @return Returns an instance of {@link GenreSongsFragment}
     */
    public static GenreSongsFragment newInstance(long genreId) {
        GenreSongsFragment fragment = new GenreSongsFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_GENRE_ID, genreId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public final int getSourceType() {
        // Replaces the base value 1. The presenter passes this number to playSongFromPosition when
        // a song is tapped.
        return 3;
    }

    @Override
    protected final void loadSongs() {
        final MetadataSettingsModel settings = FxPlayerApplication.getRequiredSettings().metadataSettings;
        // Unlike the album list, no sort order is set on this query.
        presenter.loadSongs(new GenreSongQuery(getActivity(),
                getArguments().getLong(ARG_GENRE_ID),
                FxPlayerApplication.isMetadataEnabled())
                .setFiltered((settings.isDistinctItems()))
                .setDistinctFlag(settings.isShouldIncludeMediaStoreItemsWithNoName()));
    }
}
