/*
 * Shows a compact now-playing bar with title, artist, album art, a play/pause toggle and a
 * progress bar. The host activity pushes new metadata and playback state through updateMetadata
 * and updatePlaybackState. onViewCreated also pulls the last known values from the MediaActivity,
 * so a freshly created view is not blank. While the state is playing, a Handler reposts a runnable
 * every second that extrapolates the position from the stored PlaybackStateCompat; the paused,
 * stopped-like and error states cancel it. Clicks go out through PlaybackControlsListener, which
 * the hosting context must implement, and each click is logged to Firebase Analytics.
 */
package com.prisator.fxmusicplayer.ui.playbackcontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wnafee.vector.MorphButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * A Fragment that represents the PlayBackControls
 * Activities that make use of this fragment should implement
 * {@link PlaybackControlsFragment.PlaybackControlsListener}
 */
public class PlaybackControlsFragment extends LoadingFragment {

    @BindView(R.id.tv_song_name)
    TextView mSongNameTextView;
    @BindView(R.id.tv_song_desc)
    TextView mSongDescTextView;
    @BindView(R.id.play_pause_btn)
    MorphButton mPlayPauseButton;
    @BindView(R.id.iv_song_album_art)
    ImageView mAlbumArtImageView;
    @BindView(R.id.playback_progress)
    MaterialProgressBar mProgressBar;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView; the bound view
     * fields are null after that.
     */
    Unbinder unbinder;
    /**
     * Created in onCreate, so posted runnables run on the thread that created the fragment.
     */
    private Handler progressHandler;
    /**
     * Last state given to updatePlaybackState. updateProgress reads its position, speed and update
     * time, and the toggle code compares against it so the button changes only on a real state
     * change.
     */
    private PlaybackStateCompat playbackState;
    /**
     * Set in onAttach and cleared in onDetach; the click handlers call it without a null check, so
     * they rely on the fragment being attached.
     */
    private PlaybackControlsListener listener;

    // Updates the progress bar once every second while playing
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so the loop keeps going until stopProgressTimer removes it.
            progressHandler.postDelayed(this, 1000L);
        }
    };

    private void stopProgressTimer() {
        // Removes every pending post of the runnable and does nothing when none is queued.
        progressHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Extrapolates the position from the last reported one. For example, a position of 30000 ms
     * reported 2000 ms ago at speed 1.0 shows 32000. Only STATE_PLAYING is
     * extrapolated.
     */
    private void updateProgress() {
        // Returns when no state has arrived yet or the fragment is no longer attached.
        if (playbackState == null || !isAdded()) {
            return;
        }
        long currentPosition = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Milliseconds since the position was last reported, measured on the same
            // elapsedRealtime clock the state uses.
            int timeDelta = (int) (SystemClock.elapsedRealtime() -
                    playbackState.getLastPositionUpdateTime());
            currentPosition +=
                    (int) timeDelta * playbackState.getPlaybackSpeed();
        }
        // The max was set to the track duration in updateMetadata, so position and max are both in
        // milliseconds.
        mProgressBar.setProgress((int) currentPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playback_controls,
                container, false);
        // Fills the @BindView fields from rootView; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException when the host does not implement the
        // listener, instead of failing later on a click.
        if (context instanceof PlaybackControlsListener) {
            listener = (PlaybackControlsListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " +
                    "PlaybackControlsInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onViewCreated calls updatePlaybackState, which may post to it.
        progressHandler = new Handler();
    }

    /**
     * Updates the UI when the given metadata is available
     *
     * @param metadata Metadata for the current playing file
     */
    public void updateMetadata(MediaMetadataCompat metadata) {
        // Returns early when inactive or given null metadata, leaving the previous text and art in
        // place.
        if (!isActive() || metadata == null) {
            return;
        }
        mSongNameTextView.setText(metadata.getText(MediaMetadataCompat
                .METADATA_KEY_TITLE));
        mSongDescTextView.setText(metadata.getText(MediaMetadataCompat
                .METADATA_KEY_ARTIST));
        // A missing bitmap falls back to the default drawable, so the previous track's art is not
        // left showing.
        Bitmap artBitmap = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        if (artBitmap != null) {
            mAlbumArtImageView.setImageBitmap(artBitmap);
        } else {
            mAlbumArtImageView.setImageResource(R.drawable.bg_default_album_art);
        }
        // Duration in milliseconds, truncated to int for the bar's max; for example, 215000 ms
        // gives a max of 215000.
        final int duration = (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mProgressBar.setMax(duration);
    }

    /**
     * Handles the UI changes for various playback states
     *
     * @param state Current PlaybackState object
     */
    public void updatePlaybackState(PlaybackStateCompat state) {
        if (!isActive()) {
            return;
        }
        if (state != null) {
            // States not listed here leave the button and timer unchanged, but the state is still
            // stored and the progress redrawn below.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    // Changes the button only on a transition into playing, so repeated playing
                    // updates don't re-set the MorphButton.
                    if (playbackState == null || playbackState.getState() != state.getState()) {
                        mPlayPauseButton.setChecked(false);
                        mPlayPauseButton.setContentDescription(getString(R.string
                                .content_desc_action_pause));
                    }
                    final int curProgress = (int) state.getPosition();
                    stopProgressTimer();
                    // Stopping first keeps two loops from stacking; the first tick comes after one
                    // second, and updateProgress at the end of this method draws the position now.
                    progressHandler.postDelayed(progressRunnable, 1000L);
                    break;
                case PlaybackStateCompat.STATE_NONE:
                case PlaybackStateCompat.STATE_PAUSED:
                case PlaybackStateCompat.STATE_ERROR:
                    if (playbackState == null || playbackState.getState() != state.getState()) {
                        mPlayPauseButton.setChecked(true);
                        mPlayPauseButton.setContentDescription(getString(R.string
                                .content_desc_action_play));
                    }
                    // Stops ticking, so the bar stays at the reported position.
                    stopProgressTimer();
                    break;
            }
        }
        // Stored even when null, and a null state makes updateProgress return without drawing.
        playbackState = state;
        updateProgress();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A click anywhere on the bar's root view calls onControlsClicked and logs a
        // select_content event.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onControlsClicked();
                // Log for firebase analytics
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
                        "playback_control");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                        "click_" + "playback_control");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
                        bundle);
            }
        });
        // Reads the host's current values so a view created mid-playback shows them at once; the
        // cast requires the host to be a MediaActivity.
        MediaMetadataCompat lastMetadata = ((MediaActivity) getActivity())
                .getCurrentMetadata();
        updateMetadata(lastMetadata);
        PlaybackStateCompat currentState = ((MediaActivity) getActivity()).getPlaybackState();
        updatePlaybackState(currentState);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the views are unbound, so no tick runs against unbound views.
        stopProgressTimer();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment no longer holds the activity.
        listener = null;
    }

    @OnClick(R.id.play_pause_btn)
    public void onPlayPauseClicked() {
        // Only sends the request; the button's look changes when the resulting state comes back
        // through updatePlaybackState.
        listener.onPlayPauseRequested();
        // Log for firebase analytics
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,
                "play_pause_playback_controls");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                "play_pause_playback_controls");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Callbacks the hosting context must implement, which onAttach checks.
     */
    public interface PlaybackControlsListener {
        void onPlayPauseRequested();

        void onControlsClicked();
    }
}
