/*
 * ButterKnife binding for ArtistDetailActivity: the constructor fills each of the activity's view
 * fields from source, and unbind sets them all back to null so the activity no longer refers to
 * them.
 */
package com.prisator.fxmusicplayer.ui.artistdetail;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class ArtistDetailActivity_ViewBinding implements Unbinder
{
	private ArtistDetailActivity target;

	public ArtistDetailActivity_ViewBinding( ArtistDetailActivity target, View source )
	{
		this.target = target;
		// Each c_2.a call gets the id, a field label and, for the typed fields, the class to
		// return; mMainContainer and mScrimView pass no class because they are plain Views.
		target.mAlbumArtBgImageView = c_2.a( source, R.id.album_art_bg_iv,
			"field 'mAlbumArtBgImageView'", ImageView.class );
		target.mToolbar = c_2.a( source, R.id.toolbar, "field 'mToolbar'",
			Toolbar.class );
		target.mCollapsingToolbar = c_2.a( source, R.id.collapsing_toolbar,
			"field 'mCollapsingToolbar'", CollapsingToolbarLayout.class );
		target.mAppBar = c_2.a( source, R.id.app_bar, "field 'mAppBar'",
			AppBarLayout.class );
		target.mViewPager = c_2.a( source, R.id.view_pager, "field 'mViewPager'",
			ViewPager.class );
		target.mTabLayout = c_2.a( source, R.id.tab_layout, "field 'mTabLayout'",
			TabLayout.class );
		target.mMainContainer = c_2.a( source, R.id.main_content,
			"field 'mMainContainer'" );
		target.mScrimView = c_2.a( source, R.id.scrim_view, "field 'mScrimView'" );
	}

	@Override
	public final void unbind()
	{
		ArtistDetailActivity target = this.target;
		// A second unbind finds target already null and throws, so callers must unbind exactly
		// once.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;
		target.mAlbumArtBgImageView = null;
		target.mToolbar = null;
		target.mCollapsingToolbar = null;
		target.mAppBar = null;
		target.mViewPager = null;
		target.mTabLayout = null;
		target.mMainContainer = null;
		target.mScrimView = null;
	}
}
