/*
 * Connects SongEditorFragment's annotated fields and its FAB click handler to views in the
 * inflated layout, and undoes that work on unbind. ButterKnife.bind in the fragment's onCreateView
 * creates an instance of this class, and the fragment keeps it as its Unbinder. The constructor
 * must run on a view tree that holds every listed id, and unbind may be called only once.
 */
package com.prisator.fxmusicplayer.ui.editor;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class SongEditorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SongEditorFragment target;

  /**
   * The FAB is held here so that unbind can remove its click listener after the fragment's own
   * field is cleared.
   */
  private View fabView;

  public SongEditorFragment_ViewBinding(final SongEditorFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; a missing id or a view of the wrong type fails at bind time, and
    // the quoted text names the field in that error.
    target.mBgAlbumArtImageView = Utils.findRequiredViewAsType(source, R.id.bg_album_art_iv, "field 'mBgAlbumArtImageView'", ImageView.class);
    target.mAlbumArtImageView = Utils.findRequiredViewAsType(source, R.id.album_art_iv, "field 'mAlbumArtImageView'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.mSongTitleInputView = Utils.findRequiredViewAsType(source, R.id.song_title_et, "field 'mSongTitleInputView'", EditText.class);
    target.mArtistNameInputView = Utils.findRequiredViewAsType(source, R.id.artist_name_et, "field 'mArtistNameInputView'", EditText.class);
    target.mAlbumNameInputView = Utils.findRequiredViewAsType(source, R.id.album_name_et, "field 'mAlbumNameInputView'", EditText.class);
    target.mAlbumArtistInputView = Utils.findRequiredViewAsType(source, R.id.album_artist_et, "field 'mAlbumArtistInputView'", EditText.class);
    target.mGenreInputView = Utils.findRequiredViewAsType(source, R.id.genre_et, "field 'mGenreInputView'", EditText.class);
    target.mYearInputView = Utils.findRequiredViewAsType(source, R.id.year_et, "field 'mYearInputView'", EditText.class);
    target.mDiscNumberInputView = Utils.findRequiredViewAsType(source, R.id.disc_number_et, "field 'mDiscNumberInputView'", EditText.class);
    target.mDiscTotalInputView = Utils.findRequiredViewAsType(source, R.id.disc_total_et, "field 'mDiscTotalInputView'", EditText.class);
    target.mTrackNumberInputView = Utils.findRequiredViewAsType(source, R.id.track_number_et, "field 'mTrackNumberInputView'", EditText.class);
    target.mTrackTotalInputView = Utils.findRequiredViewAsType(source, R.id.track_total_et, "field 'mTrackTotalInputView'", EditText.class);
    target.mProducerInputView = Utils.findRequiredViewAsType(source, R.id.producer_et, "field 'mProducerInputView'", EditText.class);
    target.mCommentInputView = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentInputView'", EditText.class);
    target.mBpmInputView = Utils.findRequiredViewAsType(source, R.id.bpm_et, "field 'mBpmInputView'", EditText.class);
    target.mComposerInputView = Utils.findRequiredViewAsType(source, R.id.composer_et, "field 'mComposerInputView'", EditText.class);
    target.mTempoInputView = Utils.findRequiredViewAsType(source, R.id.tempo_et, "field 'mTempoInputView'", EditText.class);
    target.mTagsInputView = Utils.findRequiredViewAsType(source, R.id.tags_et, "field 'mTagsInputView'", EditText.class);
    target.mCountryInputView = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'mCountryInputView'", EditText.class);
    // The FAB is looked up once as a plain view and then cast, because the same view serves both
    // the mFab field and the click binding.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClicked'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener passes clicks on to onFabClicked, which opens the image picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SongEditorFragment target = this.target;
    // A second unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    target.mBgAlbumArtImageView = null;
    target.mAlbumArtImageView = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.appBar = null;
    target.mSongTitleInputView = null;
    target.mArtistNameInputView = null;
    target.mAlbumNameInputView = null;
    target.mAlbumArtistInputView = null;
    target.mGenreInputView = null;
    target.mYearInputView = null;
    target.mDiscNumberInputView = null;
    target.mDiscTotalInputView = null;
    target.mTrackNumberInputView = null;
    target.mTrackTotalInputView = null;
    target.mProducerInputView = null;
    target.mCommentInputView = null;
    target.mBpmInputView = null;
    target.mComposerInputView = null;
    target.mTempoInputView = null;
    target.mTagsInputView = null;
    target.mCountryInputView = null;
    target.mFab = null;

    // Removing the listener drops the anonymous listener's hold on the fragment before the view
    // reference is released.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
