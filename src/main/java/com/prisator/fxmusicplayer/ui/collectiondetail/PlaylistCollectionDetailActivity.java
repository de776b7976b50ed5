/*
 * Collection detail screen for a playlist: the collection id from the intent is turned into a
 * PlaylistSongsFragment.
 */
package com.prisator.fxmusicplayer.ui.collectiondetail;

import com.prisator.fxmusicplayer.ui.browse.songs.PlaylistSongsFragment;
import com.prisator.fxmusicplayer.ui.browse.songs.SongsFragment;

public class PlaylistCollectionDetailActivity extends CollectionDetailActivity {

    @Override
    protected final SongsFragment createFragment(long playlistId) {
        return PlaylistSongsFragment.newInstance(playlistId);
    }
}
