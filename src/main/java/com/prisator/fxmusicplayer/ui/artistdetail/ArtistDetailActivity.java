/*
 * Shows one artist, read from the launching intent, as a collapsing header with artwork above a
 * two-tab pager of that artist's songs and albums. onCreate binds the views and builds the pager
 * adapter. It then starts loading the artwork through GlideConfigurator.createGlide, and the
 * result lands in paletteTarget. That callback shows the bitmap and recolours the header, tabs,
 * songs page, menu icons and back arrow from one picked swatch. The artwork can arrive before or
 * after the options menu exists, so the swatch colour is cached in menuIconColor and reapplied in
 * onCreateOptionsMenu.
 */
package com.prisator.fxmusicplayer.ui.artistdetail;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.d.b_2;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.prisator.fxmusicplayer.glide.PaletteBitmapTranscoder;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.ScrimDrawables;
import com.bumptech.glide.g.b.f;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ArtistDetailActivity extends MediaActivity
{
	/**
	 * These views are filled by ArtistDetailActivity_ViewBinding when ButterKnife.bind runs in
	 * onCreate, and they are null before that call.
	 */
	@BindView(R.id.album_art_bg_iv)
	ImageView mAlbumArtBgImageView;

	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.collapsing_toolbar)
	CollapsingToolbarLayout mCollapsingToolbar;

	@BindView(R.id.app_bar)
	AppBarLayout mAppBar;

	@BindView(R.id.view_pager)
	ViewPager mViewPager;

	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(R.id.main_content)
	View mMainContainer;

	@BindView(R.id.scrim_view)
	View mScrimView;

	/**
	 * Null until onCreateOptionsMenu assigns it from the inflated menu.
	 */
	MenuItem searchItem;

	MenuItem shuffleItem;

	/**
	 * Holds songsFragment, which this activity reads both when recolouring and when shuffling.
	 */
	ArtistDetailPagerAdapter pagerAdapter;

	private Artist artist;

	private f<PaletteBitmap> paletteTarget;

	/**
	 * Boxed so that null can mean no swatch colour has been picked yet; it is set only inside the
	 * palette callback.
	 */
	private Integer menuIconColor;

	@Override
	public final boolean isTranslucent() { return true; }

	@Override
	protected final String getAdUnitId()
	{
		return getString( R.string.ads_unit_artist_detail_top_banner );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_artist_detail );
		ButterKnife.bind( this );
		setupToolbar();
		// Zero is the fully transparent colour int, so no scrim colour is drawn over the status
		// bar.
		mCollapsingToolbar.setStatusBarScrimColor( 0 );
		// Callers must put an Artist parcel under ARG_ARTIST; without it, artist is null and the
		// next line throws NullPointerException.
		artist = getIntent().getParcelableExtra( "ARG_ARTIST" );
		mCollapsingToolbar.setTitle( artist.name );
		// The adapter receives artist.id and passes it to both the songs page and the albums page.
		pagerAdapter = new ArtistDetailPagerAdapter( this, e_(), artist.id );
		mViewPager.setAdapter( pagerAdapter );
		mTabLayout.setupWithViewPager( mViewPager );
		paletteTarget = new f<PaletteBitmap>( mAlbumArtBgImageView )
		{
			// Called with the loaded artwork; this is the only place where the header colours and
			// menuIconColor are set.
			@Override
			protected final void a( PaletteBitmap resource )
			{
				//Showing the loaded bitmap
				mAlbumArtBgImageView.setImageBitmap( resource.bitmap );
				//Picking the swatch from the palette.
				b_2.d_2 darkVibrantSwatch = ColorUtils.getMostPopulatedSwatch( resource.palette );

				// With a null swatch nothing is recoloured and menuIconColor stays null, so only
				// the bitmap changes.
				if ( darkVibrantSwatch != null )
				{
					//Adding palette colour to views.
					mCollapsingToolbar.setBackgroundColor( darkVibrantSwatch.a );
					mCollapsingToolbar.setContentScrimColor( darkVibrantSwatch.a );
					mCollapsingToolbar.setCollapsedTitleTextColor( darkVibrantSwatch.c() );
					mCollapsingToolbar.setExpandedTitleTextColor( ColorStateList.valueOf( darkVibrantSwatch.c() ) );
					mMainContainer.setBackgroundColor( darkVibrantSwatch.a );

					// songsFragment exists only after the adapter has built page 0; before that,
					// the songs page keeps its own colours.
					if ( pagerAdapter.songsFragment != null )
					{
						pagerAdapter.songsFragment.setColors( darkVibrantSwatch.c(), darkVibrantSwatch.b() );
					}

					mScrimView.setBackground( ScrimDrawables.createScrim( darkVibrantSwatch.a ) );
					mTabLayout.setBackgroundColor( darkVibrantSwatch.a );
					mTabLayout.setSelectedTabIndicatorColor( darkVibrantSwatch.c() );
					mTabLayout.a( darkVibrantSwatch.b(), darkVibrantSwatch.c() );
					// These menu items are assigned only in onCreateOptionsMenu, which may not
					// have run yet when the artwork is loaded, so the colour is kept for it.
					menuIconColor = darkVibrantSwatch.c();
					GenericUtils.tintMenuIcon( searchItem, darkVibrantSwatch.c() );
					GenericUtils.tintMenuIcon( shuffleItem, darkVibrantSwatch.c() );
					//Tint the back arrow in the action bar.
					Drawable backArrow = android.support.v4.c.a_2.a( ArtistDetailActivity.this, R.drawable.ic_arrow_back_white_24dp );
					// The drawable is tinted before it is handed to the action bar; a null action
					// bar skips only that last step.
					android.support.v4.d.a.a_2.a( backArrow, darkVibrantSwatch.c() );
					android.support.v7.app.a_2 actionBar = ArtistDetailActivity.this.d().a();

					if ( actionBar != null )
					{
						actionBar.b( backArrow );
					}
				}
			}
		};
		//Passing the target and the bitmap to be loaded here.
		GlideConfigurator.createGlide( this, FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly() )
			       .a( Artist.class )
			       .j()
			       .a( new PaletteBitmapTranscoder( this, false, 0.0f, 0.0f ), PaletteBitmap.class )
			       .b( R.drawable.illo_default_artistradio_portrait )
			       .a().a( com.bumptech.glide.load.b.b_2.ALL )
			       .a( artist )
			       .a( paletteTarget );
		//Track artist view.
		Bundle bundle = new Bundle();
		// The event carries the artist id as a string, plus the artist's name, under a fixed
		// artist category.
		bundle.putString( FirebaseAnalytics.Param.ITEM_CATEGORY, "artist" );
		bundle.putString( FirebaseAnalytics.Param.ITEM_ID, String.valueOf( artist.id ) );
		bundle.putString( FirebaseAnalytics.Param.ITEM_NAME, artist.name );
		analytics.logEvent( FirebaseAnalytics.Event.VIEW_ITEM, bundle );
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.artist_detail, menu );
		searchItem = menu.findItem( R.id.action_search );
		shuffleItem = menu.findItem( R.id.action_shuffle );

		// If a swatch colour was already cached, the freshly inflated items get it here; otherwise
		// they stay untinted unless a later palette callback finds a swatch.
		if ( menuIconColor != null )
		{
			GenericUtils.tintMenuIcon( searchItem, menuIconColor );
			GenericUtils.tintMenuIcon( shuffleItem, menuIconColor );
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		// Search calls EqualizerLauncher.search and consumes the event; shuffle starts the songs
		// page shuffled when it exists and then, like any other item, returns the superclass
		// result.
		switch ( item.getItemId() )
		{
			case R.id.action_search:
				EqualizerLauncher.search( this );
				break;
			case R.id.action_shuffle:
				if ( pagerAdapter.songsFragment != null )
				{
					pagerAdapter.songsFragment.playShuffled();
				}
				return super.onOptionsItemSelected( item );
			default:
				return super.onOptionsItemSelected( item );
		}

		return true;
	}
}
