/*
 * Supplies the audio effect screen's two pages, a basic fragment at position 0 and an advanced one
 * at position 1, with their tab titles, and keeps the last instance of each for
 * AudioEffectActivity.
 */
package com.prisator.fxmusicplayer.ui.audioeffect;

import android.content.Context;
import android.support.v4.b.l;
import android.support.v4.b.q;
import android.support.v4.b.u;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.audioeffect.advanced.AdvancedAudioEffectFragment;
import com.prisator.fxmusicplayer.ui.audioeffect.basic.BasicAudioEffectFragment;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;

final class AudioEffectPagerAdapter extends u
{
	private Context context;

	/**
	 * Null until page 0 is built, and replaced by a new instance on each later build; the activity
	 * checks both fields for null before using them.
	 */
	BasicAudioEffectFragment basicFragment;

	AdvancedAudioEffectFragment advancedFragment;

	AudioEffectPagerAdapter( Context context, q fm )
	{
		super( fm );
		this.context = context;
	}

	@Override
	public final l a( int position )
	{
		LoadingFragment fragment;

		switch ( position )
		{
			case 0:
				basicFragment = new BasicAudioEffectFragment();
				fragment = basicFragment;
				break;

			// Any position other than 0 falls to case 1 and yields an advanced page.
			default:
			case 1:
				advancedFragment = new AdvancedAudioEffectFragment();
				fragment = advancedFragment;
				break;
		}

		return fragment;
	}

	@Override
	public final int c() { return 2; }

	@Override
	public final CharSequence b( int position )
	{
		// Stays null for any position other than 0 or 1.
		String title = null;

		switch ( position )
		{
			case 0:
				title = context.getString( R.string.audio_effect_basic );
				break;

			case 1:
				title = context.getString( R.string.audio_effect_advanced );
				break;

		}

		return title;
	}
}
