/*
 * Collection detail screen for a genre: the collection id from the intent is turned into a
 * GenreSongsFragment.
 */
package com.prisator.fxmusicplayer.ui.collectiondetail;

import com.prisator.fxmusicplayer.ui.browse.songs.GenreSongsFragment;
import com.prisator.fxmusicplayer.ui.browse.songs.SongsFragment;

public class GenreCollectionDetailActivity extends CollectionDetailActivity {

    @Override
    protected final SongsFragment createFragment(long genreId) {
        return GenreSongsFragment.newInstance(genreId);
    }
}
