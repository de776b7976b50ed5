package com.prisator.fxmusicplayer;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A seek as on a phone: Robolectric's MediaPlayer reports the old position until the seek
 * completes, a phone reports the position sought at once.
 */
@Implements(MediaPlayer.class)
public class PhoneMediaPlayerShadow extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return getPendingSeek() >= 0 ? getPendingSeek() : super.getCurrentPosition();
    }
}
