package com.prisator.fxmusicplayer.playback.focus;

import android.content.Context;
import android.media.AudioManager;

/**
 * Class used to handle {@link AudioFocusCallbacks}
 */
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public AudioFocusCallbacks callbacks;

    /**
     * Set true on a granted request or on GAIN, and false on either loss. Ducking leaves it true.
     */
    public boolean hasAudioFocus = false;
    /**
     * Set only on a transient loss while playing, and cleared on the next gain or a permanent loss.
     */
    private boolean resumeAfterLoss = false;

    /**
     * Constructs a new instance of AudioFocusManager
     *
     * @param callbacks Callback context (for system service use and audio object interaction)
     */
    public AudioFocusManager(AudioFocusCallbacks callbacks) {
        this.callbacks = callbacks;
        hasAudioFocus = false;
    }

    /**
     * Request audio focus from the system
     *
     * @return True (1) if audio focus was granted.
     */
    public final boolean requestFocus() {
        // Skips the system request while focus is held. This relies on the loss callbacks clearing
        // hasAudioFocus.
        if (!hasAudioFocus) {
            AudioManager audioManager =
                    ((AudioManager) callbacks.getContext().getSystemService(Context.AUDIO_SERVICE));

            final int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Any result other than GRANTED counts as not holding focus.
            hasAudioFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            return hasAudioFocus;
        } else {
            return hasAudioFocus;
        }
    }

    /**
     * Callback for the AudioManager, called when the audio focus changes
     *
     * @param focusChange Int indicating the focus change.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                hasAudioFocus = true;
                // Runs on every gain, before the resume check.
                callbacks.onFocusGained();

                if (resumeAfterLoss) {
                    // Check if we can resume if we have focus
                    if (callbacks.canResumeOnFocusGain()) {
                        callbacks.resume();
                    }
                }
                // Cleared whether or not playback resumed, so a later gain does not resume again.
                resumeAfterLoss = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (callbacks.canReactToFocusLoss()) {
                    // The OR keeps an earlier true. After repeated transient losses, playback
                    // still resumes even though it was already paused at the second loss.
                    resumeAfterLoss = callbacks.isPlaying() || resumeAfterLoss;
                }
                // Falls through: a transient loss is handled like a full loss as well

            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss pauses and clears resumeAfterLoss, so a flag left by an
                // earlier transient loss does not survive it.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) resumeAfterLoss = false;
                hasAudioFocus = false;
                if (callbacks.canReactToFocusLoss()) {
                    callbacks.pause();
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking neither pauses nor changes hasAudioFocus or resumeAfterLoss.
                if (callbacks.canDuck()) {
                    callbacks.duck();
                }
                break;

            default:
                // Unrecognized codes change no state.
                break;
        }
    }
}
