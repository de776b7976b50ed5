/*
 * Base class for the now-playing screens: it keeps the seek bar and elapsed time in step with the
 * media session and passes user actions on to the host activity. Session callbacks come in through
 * onMetadataChanged and onPlaybackStateChanged. Non-null values reach the subclass hooks only
 * while isActive() holds. The last accepted playback state is kept so that a handler loop can
 * estimate the position every second and hand it to updateProgressUi. A seek-bar drag reports
 * positions through onUserSeek and seeks once, on release; holding skip next or skip previous
 * repeats fastForward or rewind every 500 ms. The host must implement
 * NowPlayingInteractionListener, and onCreate must run before any timer is used, because it
 * creates the shared Handler.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;

public abstract class BaseNowPlayingFragment extends LoadingFragment
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MediaStateListener {

    /**
     * Posts all three timers; it is created in onCreate with the no-argument constructor, so it is
     * tied to the looper of the thread that ran onCreate and the runnables run on that thread.
     */
    private Handler mHandler;
    /**
     * Last seek-bar value set by the user, 0 until the first drag; it is what seekTo receives when
     * the thumb is released.
     */
    private int mProgress;

    boolean mUserTracking = false;
    /**
     * Set once a held skip button has fast-forwarded or rewound, so the matching release performs
     * no click; it is cleared on release or cancel.
     */
    private boolean mSkipConsumed = false;

    /**
     * Last state accepted while active; the progress loop estimates the position from it.
     */
    private PlaybackStateCompat mPlaybackState;

    NowPlayingInteractionListener mInteractionListener;

    /*
     * Every second, we should update the current progress of the track that's playing.
     */
    private Runnable mUpdateProgressTask = new Runnable() {
        @Override
        public final void run() {
            updateProgress();
            // Reposting itself keeps the loop alive until stopProgressUpdates removes it from the
            // handler.
            mHandler.postDelayed(this, 1000L);
        }
    };

    protected Runnable mFastForwardRunnable = new Runnable() {
        @Override
        public final void run() {
            mSkipConsumed = true;
            mInteractionListener.fastForward();
            // Repeats every 500 ms until onTouch removes it on release or cancel; for example,
            // holding for 1.2 s fires at 500 and 1000 ms, which gives two fastForward calls.
            mHandler.postDelayed(this, 500L);
        }
    };

    protected Runnable mRewindRunnable = new Runnable() {
        @Override
        public final void run() {
            mSkipConsumed = true;
            mInteractionListener.rewind();
            // The same 500 ms repeat as fast forward, started by the skip-previous button.
            mHandler.postDelayed(this, 500L);
        }
    };

    /*
     * Casts the host activity to interaction listener and error checks to prevent post creation
     * fatal errors.
     */
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // The runnables and onStopTrackingTouch use the listener with no null check, so a host
        // without it is rejected at attach time.
        if (context instanceof NowPlayingInteractionListener) {
            mInteractionListener = (NowPlayingInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement NowPlayingInteractionListener");
        }
    }

    /*
     * Creates the handler used by the timers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
    }

    protected abstract void updateMetadata(MediaMetadataCompat metadata);

    protected abstract void updatePlaybackState(PlaybackStateCompat state);

    protected abstract void onButtonPressed(View v);

    protected abstract void onButtonReleased(View v);

    /*
     * Sets up the progress timer runnable.
     */
    protected final void startProgressUpdates(int currentProgress) {
        // Removing any pending run first keeps repeated starts from stacking two loops that would
        // each update every second.
        stopProgressUpdates();

        (new Object[2])[0] = "Starting progress timer. CurProgress: ";
        (new Object[2])[1] = currentProgress;

        // post runs the first update at once instead of waiting one second.
        mHandler.post(mUpdateProgressTask);
    }

    /*
     * Stops the progress, fast forward and rewind timers.
     */
    @Override
    public void e() {
        // Removes all three timers so that none keeps reposting for this fragment once this method
        // has run, then calls the superclass.
        stopProgressUpdates();
        mHandler.removeCallbacks(mRewindRunnable);
        mHandler.removeCallbacks(mFastForwardRunnable);

        super.e();
    }

    /*
     * Stops the progress timer.
     */
    protected final void stopProgressUpdates() {
        mHandler.removeCallbacks(mUpdateProgressTask);
    }

    @Override
    public final void onMetadataChanged(final MediaMetadataCompat metadata) {
        // Null metadata is dropped; non-null metadata reaches updateMetadata only while isActive()
        // holds, so changes during inactivity are lost, not queued.
        if (metadata == null) {
            (new Object[1])[0] = "Metadata is null, ignoring metadata change call";
        } else if (isActive()) {
            updateMetadata(metadata);
        }
    }

    @Override
    public final void onPlaybackStateChanged(final PlaybackStateCompat state) {
        if (state == null) {
            return;
        }

        // The state is stored only while active, so updateProgress keeps using the last state seen
        // while active.
        if (isActive()) {
            mPlaybackState = state;
            updatePlaybackState(state);
        }
    }

    protected abstract void updateProgressUi(int progress);

    protected abstract void onUserSeek(int progress);

    protected final void updateProgress() {
        // Nothing is drawn until a playback state has arrived and k() returns true.
        if (mPlaybackState != null && k()) {
            long currentProgress = mPlaybackState.getPosition();

            if (mPlaybackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                // While playing, the position is estimated as the last known position plus
                // the time elapsed since that update multiplied by the playback speed.
                long timeDelta = SystemClock.elapsedRealtime() - mPlaybackState.getLastPositionUpdateTime();
                currentProgress += (int) timeDelta * mPlaybackState.getPlaybackSpeed();
            }

            // Example: position 30000 ms, last updated 2500 ms ago at speed 1.0, gives 30000 +
            // 2500 × 1.0 = 32500; when not playing, the stored 30000 is shown unchanged.
            updateProgressUi((int)currentProgress);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // The runnables and onStopTrackingTouch need this listener, so they must not run after
        // detach.
        mInteractionListener = null;
    }

    /*
     * *********************************************
     *  Media control interaction methods
     * *********************************************
     */

    /*
     * On seekbar progress changed
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        (new Object[4])[0] = "On progress changed to: ";
        (new Object[4])[1] = progress;
        (new Object[4])[2] = " . From user: ";
        (new Object[4])[3] = fromUser;

        // Only user drags update mProgress, so progress changes made by code leave the seek target
        // alone.
        if (fromUser) {
            // Save the position to seek to once tracking stops
            mProgress = progress;
            onUserSeek(mProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mUserTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mUserTracking = false;

        // The seek happens once, on release, with the last dragged value; no seek is sent for each
        // move.
        mInteractionListener.seekTo(mProgress);
    }

    /*
     * Handles presses of the media control buttons. Holding skip next or skip previous
     * fast forwards or rewinds; a plain release performs the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onButtonPressed(v);

                if (v.getId() == R.id.skip_to_next_ibtn) {
                    // The repeat starts only if the button is still held after 500 ms; a shorter
                    // tap lets ACTION_UP remove it before it runs.
                    mHandler.postDelayed(mFastForwardRunnable, 500L);
                } else if (v.getId() == R.id.skip_to_previous_ibtn) {
                    mHandler.postDelayed(mRewindRunnable, 500L);
                }
                // Returning true consumes the down event, so the view keeps receiving the rest of
                // the gesture.
                return true;

            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mFastForwardRunnable);
                mHandler.removeCallbacks(mRewindRunnable);
                onButtonReleased(v);

                // A held press that already skipped ends here with no click, and the flag is reset
                // for the next press.
                if (mSkipConsumed) {
                    mSkipConsumed = false;
                    return true;
                }
                // A short tap becomes a click, which runs the button's own click listener.
                v.performClick();
                break;

            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mFastForwardRunnable);
                mHandler.removeCallbacks(mRewindRunnable);
                onButtonReleased(v);
                // A cancelled gesture never clicks, and the flag is reset so the next press starts
                // clean.
                mSkipConsumed = false;
                break;

            default:
                break;
        }

        return false;
    }
}
