/*
 * Actions a now-playing screen asks its host to carry out; BaseNowPlayingFragment requires its
 * host activity to implement this and calls fastForward, rewind and seekTo.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.view.View;

public interface NowPlayingInteractionListener {
    boolean playPause();

    boolean skipToPrevious();

    boolean skipToNext();
    
    void getLeftVolume();
    
    void getEffectSettings();

    boolean fastForward();

    boolean rewind();

    boolean toggleRepeat();

    boolean toggleShuffle();

    boolean seekTo(long pos);

    void showOptionsMenu(View v);
}
