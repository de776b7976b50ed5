package com.prisator.fxmusicplayer.playback.components.floating;

import android.content.Context;

/**
 * Provides callback methods that {@link FloatingWidgetManager} needs
 * to adjust the floating widget's state
 */
public interface FloatingWidgetCallbacks {

    int getAccentColor();

    int getBaseColor();

    int getPlaybackState();
    int getPosition();
    boolean isPlaying();

    Context getContext();

    boolean isFloatingEnabled();

    /**
     * FloatingWidgetManager calls these for their effect only and ignores every boolean they
     * return.
     */
    boolean onPlayPauseClicked();
    boolean onPreviousClicked();
    boolean onPreviousLongPressed();
    boolean onNextClicked();
    boolean onNextLongPressed();

    void openNowPlaying();

}
