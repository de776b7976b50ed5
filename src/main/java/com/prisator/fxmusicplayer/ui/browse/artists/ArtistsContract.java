/*
 * Pairs the artist browse view with its presenter. View2 merges the artist action callbacks with
 * the generic browse list of Artist. Presenter takes artist or song selections for loading,
 * playback, queueing, playlists, sharing, deleting and opening an artist.
 */
package com.prisator.fxmusicplayer.ui.browse.artists;

import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsActionsContract.ArtistsView;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.Callback;
import com.prisator.fxmusicplayer.ui.browse.BrowseView;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class ArtistsContract {
    public interface View2 extends ArtistsView, BrowseView<Artist> {

    }

    public interface Presenter extends Callback {
        void loadArtists();

        void addSongsToPlaylist(long playlistId, ArrayList<Song> selection);

        void shareArtists(ArrayList<Artist> selection);

        void addToPlaylist(ArrayList<Artist> selection);

        void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> selection);

        /**
         * The hash set and adapter are passed through to the repository's delete, and the three
         * strings are the confirmation message and the confirm and cancel labels, already resolved
         * by the fragment.
         */
        void deleteArtists(ArrayList<Artist> selection, Set<Integer> selectionHashes, a_2<Artist> adapter, String deleteMessage, String deleteText, String cancelText);

        void openArtist(Artist artist);

        void playArtists(ArrayList<Artist> selection);

        void playNext(ArrayList<Artist> selection);

        void addToQueue(ArrayList<Artist> selection);
    }
}
