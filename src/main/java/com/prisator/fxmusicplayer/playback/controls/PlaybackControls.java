/*
 * Declares the operations a playback controller exposes to its callers: sending named commands
 * with Bundle parameters, reading playback state, position, speed, volume, and repeat and shuffle
 * modes, and reading the queue and its current index. It also declares handlers for play/pause and
 * for clicks and long presses on next and previous, each returning a boolean. The interface holds
 * no state of its own.
 */
package com.prisator.fxmusicplayer.playback.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.e;
import android.support.v4.media.session.m;

import java.util.List;

public interface PlaybackControls {
    void sendCommand(String command, Bundle parameters);

    /**
     * Like sendCommand, but it also passes a ResultReceiver that can carry a reply back to the
     * caller.
     */
    void sendCommandWithResult(String command, Bundle parameters, ResultReceiver cb);

    boolean isShuffleEnabled();

    int getPlaybackState();

    boolean isPlaying();

    boolean isPaused();

    boolean isStopped();

    int getPosition();

    int getRepeatMode();

    int getShuffleMode2();

    int getRatingType();

    int getFlags();

    boolean isSessionReady();

    m.b_2 getPlayControls();

    m.b_2 getPauseControls();

    m.b_2 getSkipControls();

    m.b_2 getSeekControls();

    m.b_2 getRatingControls();

    Context getContext();

    void playFromMediaId(String audioId);

    boolean skipToQueueItem(long id);

    int getCurrentIndex();

    CharSequence getQueueTitle();

    int getQueueSize();

    boolean isAudioActive();

    boolean canSeekTo(int position);

    float getSpeed();

    float getVolume();

    int getBufferPercent();

    int getRepeatCount();

    int getTrackNumber();

    int getDiscNumber();

    List<e.e_2> getQueue();

    boolean isQueueEnabled();

    boolean onNextClicked();

    boolean onPreviousClicked();

    boolean onNextLongPressed();

    boolean onPreviousLongPressed();

    void setRepeatMode(int type);

    void setShuffleMode(int type);

    boolean onPlayPauseClicked();

    boolean resume();

    boolean pause();

    boolean isActive();
}
