/*
 * Connects every @BindView field of IdentifiedMusicActivity to its view and later releases those
 * references. The constructor stores the activity and assigns each of the thirty fields from
 * Utils.a. Each call passes the source view, the layout id, a string naming the field and the
 * expected view class. unbind first clears the stored activity, then nulls the same thirty fields.
 * ButterKnife.bind in the activity's onCreate leads here, so any new @BindView field needs a
 * matching line in both methods.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * The activity is held only between construction and unbind; a null value marks this binding as
 * already cleared.
 */
public class IdentifiedMusicActivity_ViewBinding implements Unbinder {
  private IdentifiedMusicActivity target;

  /**
   * source is the view in which the ids are looked up; for the activity this is the inflated
   * layout set by setContentView.
   */
  public IdentifiedMusicActivity_ViewBinding(IdentifiedMusicActivity target, View source) {
    this.target = target;

    // Each assignment keeps the field name, id and class in step with the @BindView annotation on
    // the activity. A class that does not match the view in the layout would leave the field with
    // the wrong type.
    target.mAlbumArtImageView = Utils.a(source, R.id.album_art_iv, "field 'mAlbumArtImageView'", ImageView.class);
    target.mSongNameTextView = Utils.a(source, R.id.song_name_tv, "field 'mSongNameTextView'", TextView.class);
    target.mArtistTextView = Utils.a(source, R.id.song_artist_tv, "field 'mArtistTextView'", TextView.class);
    target.mAlbumTextView = Utils.a(source, R.id.album_name_tv, "field 'mAlbumTextView'", TextView.class);
    target.mNativeAdView = Utils.a(source, R.id.native_ad_view, "field 'mNativeAdView'", NativeExpressAdView.class);
    target.mToolbar = Utils.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.a(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.a(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbarTitleTextView = Utils.a(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTextView'", TextView.class);
    target.mShareFab = Utils.a(source, R.id.share_fab, "field 'mShareFab'", FloatingActionButton.class);
    target.mIdentifiedSongScrollView = Utils.a(source, R.id.identified_song_scroll_view, "field 'mIdentifiedSongScrollView'", NestedScrollView.class);
    target.mVideoImageView = Utils.a(source, R.id.song_video_thumbnail_iv, "field 'mVideoImageView'", ImageView.class);
    target.mVideoCardView = Utils.a(source, R.id.video_cv, "field 'mVideoCardView'", CardView.class);
    target.mSpotifyButton = Utils.a(source, R.id.spotify_btn, "field 'mSpotifyButton'", Button.class);
    target.mItunesButton = Utils.a(source, R.id.itunes_btn, "field 'mItunesButton'", Button.class);
    target.mDeezerButton = Utils.a(source, R.id.deezer_btn, "field 'mDeezerButton'", Button.class);
    target.mListenOnCardView = Utils.a(source, R.id.listen_on_cv, "field 'mListenOnCardView'", CardView.class);
    target.mReleasedDateTextView = Utils.a(source, R.id.song_released_date_tv, "field 'mReleasedDateTextView'", TextView.class);
    target.mGenreTextView = Utils.a(source, R.id.song_genre_tv, "field 'mGenreTextView'", TextView.class);
    target.mLabelTextView = Utils.a(source, R.id.song_label_tv, "field 'mLabelTextView'", TextView.class);
    target.mDurationTextView = Utils.a(source, R.id.song_duration_tv, "field 'mDurationTextView'", TextView.class);
    target.mIsrcTextView = Utils.a(source, R.id.song_isrc_tv, "field 'mIsrcTextView'", TextView.class);
    target.mUpcTextView = Utils.a(source, R.id.song_upc_tv, "field 'mUpcTextView'", TextView.class);
    target.mReleasedDateTextHintView = Utils.a(source, R.id.song_released_date_hint_tv, "field 'mReleasedDateTextHintView'", TextView.class);
    target.mGenreTextHintView = Utils.a(source, R.id.song_genre_hint_tv, "field 'mGenreTextHintView'", TextView.class);
    target.mLabelTextHintView = Utils.a(source, R.id.song_label_hint_tv, "field 'mLabelTextHintView'", TextView.class);
    target.mDurationTextHintView = Utils.a(source, R.id.song_duration_hint_tv, "field 'mDurationTextHintView'", TextView.class);
    target.mIsrcTextHintView = Utils.a(source, R.id.song_isrc_hint_tv, "field 'mIsrcTextHintView'", TextView.class);
    target.mUpcTextHintView = Utils.a(source, R.id.song_upc_hint_tv, "field 'mUpcTextHintView'", TextView.class);
    target.mMetadataCardView = Utils.a(source, R.id.song_metadata_cv, "field 'mMetadataCardView'", CardView.class);
  }

  @Override
  public final void unbind() {
    // The activity is copied into a local before the field is cleared, so the views can still be
    // nulled through it. A second call finds the field null and throws IllegalStateException.
    IdentifiedMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order, so the activity holds
    // no view references after unbinding.
    target.mAlbumArtImageView = null;
    target.mSongNameTextView = null;
    target.mArtistTextView = null;
    target.mAlbumTextView = null;
    target.mNativeAdView = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppBarLayout = null;
    target.mToolbarTitleTextView = null;
    target.mShareFab = null;
    target.mIdentifiedSongScrollView = null;
    target.mVideoImageView = null;
    target.mVideoCardView = null;
    target.mSpotifyButton = null;
    target.mItunesButton = null;
    target.mDeezerButton = null;
    target.mListenOnCardView = null;
    target.mReleasedDateTextView = null;
    target.mGenreTextView = null;
    target.mLabelTextView = null;
    target.mDurationTextView = null;
    target.mIsrcTextView = null;
    target.mUpcTextView = null;
    target.mReleasedDateTextHintView = null;
    target.mGenreTextHintView = null;
    target.mLabelTextHintView = null;
    target.mDurationTextHintView = null;
    target.mIsrcTextHintView = null;
    target.mUpcTextHintView = null;
    target.mMetadataCardView = null;
  }
}
