/*
 * Declares the two sides of the songs screen. View2 is what SongsPresenter may call on
 * SongsFragment. Presenter is what the fragment calls for loading, tapping and each song menu
 * action.
 */
package com.prisator.fxmusicplayer.ui.browse.songs;

import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.ui.base.Callback;
import com.prisator.fxmusicplayer.ui.browse.BrowseView;

import java.util.ArrayList;
import java.util.Set;

/**
 * This is the contract interface for {@link SongsFragment}
 */
public interface SongsContract{
    /**
     * Extends the song-action and browse views with a source-type number, used when playing from a
     * tapped song, and a way to open the now-playing screen.
     */
    interface View2 extends SongActionsContract.SongActionsView, BrowseView<Song> {
        int getSourceType();
        void openNowPlaying();
    }

    interface Presenter extends Callback {
        /**
         * The id arrives as the menu id from SongsFragment.onMenuClick and is passed on as the
         * playlist id to addSongsToPlaylist.
         */
        void updateSongs(long id, ArrayList<Song> songs);

        void loadSongs(SongQuery selector);

        void addToPlaylist(ArrayList<Song> songs);

        void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs);

        void confirmDelete(ArrayList<Song> songs, Set<Integer> selection, com.mikepenz.a.b.a.a_2<Song> adapter,
                           String title, String delete, String cancel);

        /**
         * SongsFragment calls this when a song is tapped, passing the list's select state and the
         * tapped song's id.
         */
        boolean filterSongs(final BaseSelect.SelectState selectState, long id);

        /**
         * The boolean results say whether the action was accepted; the fragment shows a message
         * when sharing or setting a ringtone returns false.
         */
        boolean playSongs(ArrayList<Song> songs);

        boolean shareSongs(ArrayList<Song> songs);

        boolean playNext(ArrayList<Song> songs);

        boolean addToQueue(ArrayList<Song> plists);

        boolean setAsRingtone(final ArrayList<Song> btnAction);

    }
}
