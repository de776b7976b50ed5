/*
 * Supplies only its own screen layout and the padded plain album-art layout; all other behaviour
 * comes from CircularNowPlayingFragment.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import com.prisator.fxmusicplayer.R;

public final class SpotifyNowPlayingFragment extends CircularNowPlayingFragment {

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_now_playing_spotify;
    }

    @Override
    protected final int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_plain_padded;
    }
}
