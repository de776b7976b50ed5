/*
 * Binds PlaybackControlsFragment's view fields to their views by id, wires the play/pause button
 * to onPlayPauseClicked, and undoes both in unbind. Construction fails if any required view is
 * missing or of the wrong type, and unbind may run only once.
 */
package com.prisator.fxmusicplayer.ui.playbackcontrols;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;
import com.wnafee.vector.MorphButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PlaybackControlsFragment_ViewBinding implements Unbinder {
  private PlaybackControlsFragment target;

  private View playPauseView;

  @UiThread
  public PlaybackControlsFragment_ViewBinding(final PlaybackControlsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the cast fails, and names the field
    // in the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.playback_progress, "field 'mProgressBar'", MaterialProgressBar.class);
    target.mAlbumArtImageView = Utils.findRequiredViewAsType(source, R.id.iv_song_album_art, "field 'mAlbumArtImageView'", ImageView.class);
    target.mSongNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mSongNameTextView'", TextView.class);
    target.mSongDescTextView = Utils.findRequiredViewAsType(source, R.id.tv_song_desc, "field 'mSongDescTextView'", TextView.class);
    // Looked up once for both the field and the click handler, then kept in playPauseView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.play_pause_btn, "field 'mPlayPauseButton' and method 'onPlayPauseClicked'");
    target.mPlayPauseButton = Utils.castView(view, R.id.play_pause_btn, "field 'mPlayPauseButton'", MorphButton.class);
    playPauseView = view;
    // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a double
    // tap calls onPlayPauseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlaybackControlsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mAlbumArtImageView = null;
    target.mSongNameTextView = null;
    target.mSongDescTextView = null;
    target.mPlayPauseButton = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
