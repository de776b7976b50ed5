/*
 * Shows one album taken from the launching intent: its name, artist and song count, an
 * AlbumSongsFragment with its songs, and two artwork requests, one for the header image and one
 * for the background. When the header art arrives, its palette's most populated swatch recolors
 * the collapsing toolbar, title, menu icons and up arrow. The art can load before or after the
 * options menu exists, so the target and onCreateOptionsMenu both tint the icons and share
 * menuIconColor.
 */
package com.prisator.fxmusicplayer.ui.albumdetail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.d.b_2;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.prisator.fxmusicplayer.glide.PaletteBitmapTranscoder;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.ui.browse.songs.AlbumSongsFragment;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.bumptech.glide.g.b.f;

public class AlbumDetailActivity extends MediaActivity {
  @BindView(R.id.album_art_bg_iv) ImageView mAlbumArtBgImageView;
  @BindView(R.id.album_art_iv) ImageView mAlbumArtImageView;
  @BindView(R.id.album_name_tv) TextView mAlbumNameTextView;
  @BindView(R.id.artist_name_tv) TextView mArtistNameTextView;
  @BindView(R.id.songs_count_tv) TextView mSongsCountTextView;
  @BindView(R.id.toolbar_title_tv) TextView mToolbarTitleTextView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
  @BindView(R.id.app_bar) AppBarLayout mAppBar;
  private Album album;
  /**
   * Receives the PaletteBitmap for the header art; its override is where all palette-based
   * coloring happens.
   */
  private f<PaletteBitmap> albumArtTarget;
  private AlbumSongsFragment songsFragment;
  /**
   * Null until onCreateOptionsMenu runs, which can come after the artwork callback has tried to
   * tint them.
   */
  MenuItem searchMenuItem;
  MenuItem shuffleMenuItem;
  // Kept for a menu created after the artwork is loaded.
  private Integer menuIconColor;

  @Override public final boolean isTranslucent() {
    return true;
  }

  @Override protected final String getAdUnitId() {
    return getString(R.string.ads_unit_album_detail_top_banner);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_album_detail);
    ButterKnife.bind(this);

    // Must follow setContentView, since setupToolbar looks up R.id.toolbar in the inflated layout.
    setupToolbar();

    mCollapsingToolbar.setStatusBarScrimColor(Color.TRANSPARENT);
    // A single space keeps the collapsing layout's own title blank, and the album name shows in
    // mToolbarTitleTextView instead.
    mCollapsingToolbar.setTitle(" ");

    mAppBar.a(new AppBarLayout.b_2() {
      @Override
      public final void a(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha is the scrolled share of the total range: an offset of -150 with a range of 300
        // gives 0.5, fully collapsed gives 1 and fully expanded gives 0.
        float alpha = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
        mToolbarTitleTextView.setAlpha(alpha);
      }
    });

    // The intent must carry an Album under "ARG_ALBUM", because its fields are read right away
    // below.
    album = getIntent().getParcelableExtra("ARG_ALBUM");
    mAlbumNameTextView.setText(album.name);
    mToolbarTitleTextView.setText(album.name);
    mArtistNameTextView.setText(album.artist);
    // numberOfSongs is both the quantity that picks the plural form and the number formatted into
    // it, so 1 and 12 get different strings.
    mSongsCountTextView.setText(
        getResources().getQuantityString(R.plurals.txt_songs_count, album.numberOfSongs, album.numberOfSongs));

    songsFragment = (AlbumSongsFragment) e_().a(R.id.content_fl);
    // A new fragment for album.id is created only when none is found in R.id.content_fl; a
    // fragment found there is reused.
    if (songsFragment == null) {
      songsFragment = AlbumSongsFragment.newInstance(album.id);
      e_().a().b(R.id.content_fl, songsFragment, null).b();
    } else {
      e_().a().e(songsFragment).b();
    }

    albumArtTarget = new f<PaletteBitmap>(mAlbumArtImageView) {
      @Override protected final void a(PaletteBitmap pb) {
        ((ImageView) c).setImageBitmap(pb.bitmap);

        // With no swatch, nothing is recolored and the layout's default colors stay.
        b_2.d_2 swatch = ColorUtils.getMostPopulatedSwatch(pb.palette);
        if (swatch != null) {
          // swatch.a goes to the toolbar background and content scrim, and swatch.c() goes to the
          // title text, the menu icons and the up-arrow drawable.
          mCollapsingToolbar.setBackgroundColor(swatch.a);
          mCollapsingToolbar.setContentScrimColor(swatch.a);
          mToolbarTitleTextView.setTextColor(swatch.c());

          menuIconColor = swatch.c();
          GenericUtils.tintMenuIcon(searchMenuItem, swatch.c());
          GenericUtils.tintMenuIcon(shuffleMenuItem, swatch.c());

          Drawable up = android.support.v4.c.a_2.a(AlbumDetailActivity.this, R.drawable.ic_arrow_back_white_24dp);
          android.support.v4.d.a.a_2.a(up, swatch.c());

          android.support.v7.app.a_2 actionBar = d().a();
          if (actionBar != null) {
            actionBar.b(up);
          }
        }
      }
    };

    // This flag is read from the isDownloadImageOnWifiOnly setting and passed to each createGlide
    // call below. Both requests load from album with a nested request for new
    // LocalAlbumArt(album.id, null). The first transcodes to PaletteBitmap for albumArtTarget, and
    // the second goes straight into mAlbumArtBgImageView.
    boolean highRes = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
    // Album art
    GlideConfigurator.createGlide(this, highRes).a(Album.class)
        .j()
        .a(new PaletteBitmapTranscoder(this, false, 0f, 0f), PaletteBitmap.class)
        .a(GlideConfigurator.createGlide(this, highRes)
            .a(LocalAlbumArt.class)
            .j()
            .a(new PaletteBitmapTranscoder(this, false, 0f, 0f), PaletteBitmap.class)
            .a()
            .a(new LocalAlbumArt(album.id, null)))
        .b(R.drawable.bg_default_album_art)
        .a()
        .a(com.bumptech.glide.load.b.b_2.ALL)
        .a(album)
        .a(albumArtTarget);

    // Background art
    GlideConfigurator.createGlide(this, highRes).a(Album.class)
        .a(GlideConfigurator.createGlide(this, highRes)
            .a(LocalAlbumArt.class)
            .a()
            .a(new LocalAlbumArt(album.id, null)))
        .h()
        .a()
        .a(com.bumptech.glide.load.b.b_2.ALL)
        .a(album)
        .a(mAlbumArtBgImageView);

    Bundle viewItemParams = new Bundle();
    viewItemParams.putString("item_category", "album");
    viewItemParams.putString("item_id", String.valueOf(album.id));
    viewItemParams.putString("item_name", album.name);
    // Logged on each onCreate, so a recreated activity logs the view again.
    analytics.logEvent("view_item", viewItemParams);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.album_detail, menu);

    searchMenuItem = menu.findItem(R.id.action_search);
    shuffleMenuItem = menu.findItem(R.id.action_shuffle);
    // menuIconColor stays null until a swatch is found; without one, the icons keep their inflated
    // look.
    if (menuIconColor != null) {
      GenericUtils.tintMenuIcon(searchMenuItem, menuIconColor);
      GenericUtils.tintMenuIcon(shuffleMenuItem, menuIconColor);
    }

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_search) {
      EqualizerLauncher.search(this);
      return true;
    } else if (id == R.id.action_shuffle) {
      songsFragment.playShuffled();
    }

    return super.onOptionsItemSelected(item);
  }
}
