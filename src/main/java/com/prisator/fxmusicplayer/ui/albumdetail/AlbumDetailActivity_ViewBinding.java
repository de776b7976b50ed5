/*
 * Wires AlbumDetailActivity's nine bound view fields to views looked up by id in source, and
 * clears them all in unbind(), which may run only once.
 */
package com.prisator.fxmusicplayer.ui.albumdetail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); null means the bindings are already gone.
   */
  private AlbumDetailActivity target;

  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
    this.target = target;

    // Each lookup passes the id, a description naming the field and the type the view must have.
    target.mAlbumArtBgImageView = c_2.a(source, R.id.album_art_bg_iv, "field 'mAlbumArtBgImageView'", ImageView.class);
    target.mAlbumArtImageView = c_2.a(source, R.id.album_art_iv, "field 'mAlbumArtImageView'", ImageView.class);
    target.mAlbumNameTextView = c_2.a(source, R.id.album_name_tv, "field 'mAlbumNameTextView'", TextView.class);
    target.mArtistNameTextView = c_2.a(source, R.id.artist_name_tv, "field 'mArtistNameTextView'", TextView.class);
    target.mSongsCountTextView = c_2.a(source, R.id.songs_count_tv, "field 'mSongsCountTextView'", TextView.class);
    target.mToolbarTitleTextView = c_2.a(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTextView'", TextView.class);
    target.mToolbar = c_2.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = c_2.a(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppBar = c_2.a(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  public final void unbind() {
    AlbumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind() hits the check above and throws.
    this.target = null;

    // Clearing the fields stops the activity from holding these views after unbind.
    target.mAlbumArtBgImageView = null;
    target.mAlbumArtImageView = null;
    target.mAlbumNameTextView = null;
    target.mArtistNameTextView = null;
    target.mSongsCountTextView = null;
    target.mToolbarTitleTextView = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppBar = null;
  }
}
