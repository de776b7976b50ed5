package com.prisator.fxmusicplayer.playback.focus;

import android.content.Context;

/**
 * Interface used to interact with objects utilizing {@link AudioFocusManager}
 */
public interface AudioFocusCallbacks {
    /**
     * Checked before duck() on a transient loss that allows ducking.
     */
    boolean canDuck();

    /**
     * Duck the volume
     */
    void duck();

    /**
     * Gates both pausing and remembering to resume on focus loss.
     */
    boolean canReactToFocusLoss();

    boolean isPlaying();

    boolean pause();

    boolean canResumeOnFocusGain();

    boolean resume();

    /**
     * Tell the service we gained focus
     */
    void onFocusGained();

    Context getContext();
}
