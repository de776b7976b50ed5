package com.prisator.fxmusicplayer.playback.components.player;

import android.content.Context;

/**
 * Provides methods and callbacks that the player can use in order
 * to control other parts of the application or fetch settings values
 */
public interface PlayerController {

    float getVolume2();
    float getLeftVolume();
    float getRightVolume();

    int getEqualizerMode();
    int getAudioSessionId2();

    boolean isCrossfadeEnabled();
    int getFadeInDuration();
    int getFadeOutDuration();

    boolean isRepeatEnabled();
    int getPlaybackState2();

    void onPlaybackFinished();
    void onPlaybackPausedByController();
    void onPlaybackStopped();

    void onSongChanged(long id);

    /**
     * Settings and callbacks the player side reads from the app. CustomMediaPlayer itself takes
     * its context and minimum volume from PlayerListener.
     */
    int getSeekPosition();
    Context getContext();

    boolean isPlaylistAvailable();

    boolean canSeekTo(int pos);

}
