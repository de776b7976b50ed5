/*
 * Default style with the diagonal layout and the plain album-art item, the repository's back icon,
 * and no tinting of the control icons.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import com.prisator.fxmusicplayer.R;

public final class DiagonalNowPlayingFragment extends DefaultNowPlayingFragment {

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_now_playing_diagonal;
    }

    @Override
    protected final int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_plain;
    }

    @Override
    protected final int getBackButtonIcon() {
        return getRepository().getBackButtonIcon();
    }

    /**
     * Left empty so the control icons keep the colours their layout gives them.
     */
    @Override
    protected final void tintControlIcons(int color) {}
}
