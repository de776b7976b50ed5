/*
 * Reuses the album list for a single artist by storing the artist id in the fragment arguments and
 * overriding loadData to request only that artist's albums.
 */
package com.prisator.fxmusicplayer.ui.browse.albums;

import android.os.Bundle;

final public class ArtistAlbumsFragment extends AlbumsFragment {

    public static ArtistAlbumsFragment newInstance(long artistId) {
        ArtistAlbumsFragment fragment = new ArtistAlbumsFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_ARTIST_ID", artistId);
        fragment.e(args);
        return fragment;
    }

    @Override protected final void loadData() {
        presenter.loadArtistAlbums(p.getLong("ARG_ARTIST_ID"));
    }
}
