/*
 * Connects DefaultNowPlayingFragment to its inflated view tree. The constructor looks up each
 * required view in source by ID and stores it in the fragment's fields. It gives eight buttons
 * debounced click listeners that call the fragment's matching handler. unbind reverses this: it
 * nulls every field and detaches every listener, and it can succeed only once. The full-art and
 * full-single bindings extend it by calling this constructor first and this unbind last.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class DefaultNowPlayingFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind nulls it, which makes a second unbind fail.
   */
  private DefaultNowPlayingFragment target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewBackBtn;

  private View viewMoreOptionsBtn;

  private View viewOpenQueueBtn;

  private View viewRepeatModeBtn;

  private View viewSkipToPreviousBtn;

  private View viewPlayPauseBtn;

  private View viewSkipToNextBtn;

  private View viewShuffleModeBtn;

  public DefaultNowPlayingFragment_ViewBinding(final DefaultNowPlayingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted description when the ID is
    // missing from source, so every layout used with this binding must contain all of these views.
    target.mAlbumArtContainer = Utils.findRequiredView(source, R.id.album_art_container, "field 'mAlbumArtContainer'");
    view = Utils.findRequiredView(source, R.id.back_ibtn, "field 'mBackBtn' and method 'onBackBtnClicked'");
    // castView checks the type and throws if the view is not an AppCompatImageButton; the raw view
    // is kept for listener removal.
    target.mBackBtn = Utils.castView(view, R.id.back_ibtn, "field 'mBackBtn'", AppCompatImageButton.class);
    viewBackBtn = view;
    // DebouncingOnClickListener ignores a click that arrives before its debounce resets, so a
    // rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onBackBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_options_ibtn, "field 'mMoreOptionsBtn' and method 'onMoreOptionsBtnClicked'");
    target.mMoreOptionsBtn = Utils.castView(view, R.id.more_options_ibtn, "field 'mMoreOptionsBtn'", AppCompatImageButton.class);
    viewMoreOptionsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMoreOptionsBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_queue_ibtn, "field 'mOpenQueueBtn' and method 'onOpenQueueBtnClicked'");
    target.mOpenQueueBtn = Utils.castView(view, R.id.open_queue_ibtn, "field 'mOpenQueueBtn'", AppCompatImageButton.class);
    viewOpenQueueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onOpenQueueBtnClicked();
      }
    });
    target.mToolbarContainer = Utils.findRequiredView(source, R.id.toolbar_container, "field 'mToolbarContainer'");
    // findRequiredViewAsType does the lookup and the type check in one step; it is used for views
    // that have no click handler.
    target.mSongNameTextView = Utils.findRequiredViewAsType(source, R.id.song_name_tv, "field 'mSongNameTextView'", TextView.class);
    target.mSongArtistTextView = Utils.findRequiredViewAsType(source, R.id.song_artist_tv, "field 'mSongArtistTextView'", TextView.class);
    target.mCurrentTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_current_tv, "field 'mCurrentTimeTextView'", TextView.class);
    target.mSongSeekBar = Utils.findRequiredViewAsType(source, R.id.song_progress_sb, "field 'mSongSeekBar'", AppCompatSeekBar.class);
    target.mDurationTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_duration_tv, "field 'mDurationTimeTextView'", TextView.class);
    target.mAlbumArtImageContainer = Utils.findRequiredViewAsType(source, R.id.album_art_fl, "field 'mAlbumArtImageContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.repeat_mode_ibtn, "field 'mRepeatModeBtn' and method 'onRepeatModeBtnClicked'");
    target.mRepeatModeBtn = Utils.castView(view, R.id.repeat_mode_ibtn, "field 'mRepeatModeBtn'", AppCompatImageButton.class);
    viewRepeatModeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onRepeatModeBtnClicked();
      }
    });
    // Both skip buttons carry the IDs that BaseNowPlayingFragment.onTouch checks to start the
    // hold-to-rewind and hold-to-fast-forward repeats.
    view = Utils.findRequiredView(source, R.id.skip_to_previous_ibtn, "field 'mSkipToPreviousBtn' and method 'onSkipToPreviousBtnClicked'");
    target.mSkipToPreviousBtn = Utils.castView(view, R.id.skip_to_previous_ibtn, "field 'mSkipToPreviousBtn'", AppCompatImageButton.class);
    viewSkipToPreviousBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onSkipToPreviousBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause_ibtn, "field 'mPlayPauseBtn' and method 'onPlayPauseBtnClicked'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.play_pause_ibtn, "field 'mPlayPauseBtn'", AppCompatImageButton.class);
    viewPlayPauseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onPlayPauseBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_to_next_ibtn, "field 'mSkipToNextBtn' and method 'onSkipToNextBtnClicked'");
    target.mSkipToNextBtn = Utils.castView(view, R.id.skip_to_next_ibtn, "field 'mSkipToNextBtn'", AppCompatImageButton.class);
    viewSkipToNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onSkipToNextBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shuffle_mode_ibtn, "field 'mShuffleModeBtn' and method 'onShuffleModeBtnClicked'");
    target.mShuffleModeBtn = Utils.castView(view, R.id.shuffle_mode_ibtn, "field 'mShuffleModeBtn'", AppCompatImageButton.class);
    viewShuffleModeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onShuffleModeBtnClicked();
      }
    });
    // Last lookup; a plain field assignment with no listener.
    target.mControlsContainerView = Utils.findRequiredViewAsType(source, R.id.container_controls, "field 'mControlsContainerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DefaultNowPlayingFragment target = this.target;
    // The guard makes unbind one-shot: a second call throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard holds even if a later line throws.
    this.target = null;

    // Nulling every field drops the fragment's references to the views; code that uses them after
    // unbind sees null.
    target.mAlbumArtContainer = null;
    target.mBackBtn = null;
    target.mMoreOptionsBtn = null;
    target.mOpenQueueBtn = null;
    target.mToolbarContainer = null;
    target.mSongNameTextView = null;
    target.mSongArtistTextView = null;
    target.mCurrentTimeTextView = null;
    target.mSongSeekBar = null;
    target.mDurationTimeTextView = null;
    target.mAlbumArtImageContainer = null;
    target.mRepeatModeBtn = null;
    target.mSkipToPreviousBtn = null;
    target.mPlayPauseBtn = null;
    target.mSkipToNextBtn = null;
    target.mShuffleModeBtn = null;
    target.mControlsContainerView = null;

    // Each anonymous listener captures target, so detaching them stops the views from holding on
    // to the fragment.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewMoreOptionsBtn.setOnClickListener(null);
    viewMoreOptionsBtn = null;
    viewOpenQueueBtn.setOnClickListener(null);
    viewOpenQueueBtn = null;
    viewRepeatModeBtn.setOnClickListener(null);
    viewRepeatModeBtn = null;
    viewSkipToPreviousBtn.setOnClickListener(null);
    viewSkipToPreviousBtn = null;
    viewPlayPauseBtn.setOnClickListener(null);
    viewPlayPauseBtn = null;
    viewSkipToNextBtn.setOnClickListener(null);
    viewSkipToNextBtn = null;
    viewShuffleModeBtn.setOnClickListener(null);
    viewShuffleModeBtn = null;
  }
}
