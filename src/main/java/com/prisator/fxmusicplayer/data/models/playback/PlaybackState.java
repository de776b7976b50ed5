/*
 * Plain mutable holder for shuffle and repeat modes, playback position and song id.
 */
package com.prisator.fxmusicplayer.data.models.playback;

public class PlaybackState {

    public int shuffleMode;
    public int repeatMode;
    public int curSongPlaybackPosition;
    public long curSongId;

}
