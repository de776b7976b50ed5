/*
 * ButterKnife binding for AudioEffectActivity: the constructor fills its tab layout, view pager
 * and popup bubble fields from source with c_2.a, and unbind clears them.
 */
package com.prisator.fxmusicplayer.ui.audioeffect;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;
import com.webianks.library.PopupBubble;

public class AudioEffectActivity_ViewBinding implements Unbinder
{
	private AudioEffectActivity target;

	public AudioEffectActivity_ViewBinding( AudioEffectActivity target, View source )
	{
		this.target = target;
		target.mTabLayout = c_2.a( source, R.id.tabLayout, "field 'mTabLayout'",
			TabLayout.class );
		target.mViewPager = c_2.a( source, R.id.viewPager, "field 'mViewPager'",
			ViewPager.class );
		target.mPopupBubble = c_2.a( source, R.id.popup_bubble, "field 'mPopupBubble'",
			PopupBubble.class );
	}

	@Override
	public final void unbind()
	{
		AudioEffectActivity target = this.target;
		// A second unbind throws IllegalStateException because target is already null.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;
		target.mTabLayout = null;
		target.mViewPager = null;
		target.mPopupBubble = null;
	}
}
