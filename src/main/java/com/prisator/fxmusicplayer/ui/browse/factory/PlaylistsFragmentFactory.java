/*
 * Provides a static factory that builds a new PlaylistsFragment; the class extends LoadingFragment
 * but adds nothing else.
 */
package com.prisator.fxmusicplayer.ui.browse.factory;

import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.browse.playlists.PlaylistsFragment;

public final class PlaylistsFragmentFactory extends LoadingFragment {
    public static PlaylistsFragment createPlaylistsFragment() {
        return new PlaylistsFragment();
    }
}
