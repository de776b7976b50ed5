/*
 * Callbacks through which media-session metadata and playback-state changes reach a now-playing
 * screen; BaseNowPlayingFragment ignores null values for both.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

public interface MediaStateListener {
    void onMetadataChanged(final MediaMetadataCompat metadata);

    void onPlaybackStateChanged(final PlaybackStateCompat state);

}
