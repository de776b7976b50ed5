package com.prisator.fxmusicplayer.ui.browse.songs;

import android.os.Bundle;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistHelper;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistSongQuery;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;


/**
 * This fragment displays a list of songs inside a playlist.
 */
public final class PlaylistSongsFragment extends SongsFragment implements com.mikepenz.b.a.a_2 {
    /**
     * Read in loadSongs and again on every drag move, so the arguments must hold it for the
     * fragment's lifetime.
     */
    private static final String ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID";

    /**
     * @param playlistId The playlist id
     * @return Returns an instance of {@link PlaylistSongsFragment}
     */
    public static PlaylistSongsFragment newInstance(final long playlistId) {
        PlaylistSongsFragment fragment = new PlaylistSongsFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_PLAYLIST_ID, playlistId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public final int getSourceType() {
        // Tells the song actions handler that playback starts from a playlist.
        return 2;
    }

    @Override
    protected final void loadSongs() {
        final MetadataSettingsModel settings = FxPlayerApplication.getRequiredSettings().metadataSettings;
        presenter.loadSongs(new PlaylistSongQuery(getActivity(),
                getArguments().getLong(ARG_PLAYLIST_ID),
                FxPlayerApplication.isMetadataEnabled())
                .setFiltered(settings.isDistinctItems())
                .setDistinctFlag(settings.isShouldIncludeMediaStoreItemsWithNoName()));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter flags and the touch helper are set up only after the base view setup has
        // run.
        super.onViewCreated(view, savedInstanceState);
        mAdapter.h = true;
        mAdapter.f = true;
        mAdapter.g = true;

        // This fragment implements a_2 and is handed to the callback as its listener.
        com.mikepenz.b.a.b_2 touchCallback = new com.mikepenz.b.a.b_2(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public final boolean b(int oldPosition, int newPosition) {
        // moveItem takes the rows' positions (the list is in play order) and shifts the rows
        // between; the list does the same, so each step of a drag starts from the saved order.
        PlaylistHelper.moveSongInPlaylist(getActivity(), getArguments().getLong(ARG_PLAYLIST_ID),
                oldPosition, newPosition);
        mAdapter.r.b.add(newPosition, mAdapter.r.b.remove(oldPosition));
        mAdapter.f(oldPosition, newPosition);

        return true;
    }


}
