/*
 * Keeps the audio settings and effect settings loaded from realm in onCreate, and implements
 * AudioEffectCallback over them. Each volume or aux setter divides its integer by 100, stores the
 * result and sends one command to CUSTOM_COMMAND_HANDLER_SERVICE with no reply handled; each
 * getter multiplies back and rounds. Effect saves and onSessionConnected send the whole effect
 * settings to CUSTOM_COMMAND_HANDLER_AUDIO_EFFECT along with an AudioEffectResultReceiver. The
 * receiver's reply replaces effectSettings and is pushed into whichever fragments the pager
 * adapter has built.
 */
package com.prisator.fxmusicplayer.ui.audioeffect;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.AudioEffectDefaults;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.a.e;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.webianks.library.PopupBubble;

/**
 * Hosts the basic and advanced audio effect tabs and forwards effect and volume changes
 * to the playback service as custom commands.
 */
public class AudioEffectActivity extends MediaActivity implements AudioEffectCallback
{
	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;

	@BindView(R.id.viewPager)
	ViewPager mViewPager;

	@BindView(R.id.popup_bubble)
	PopupBubble mPopupBubble;

	private AudioEffectPagerAdapter pagerAdapter;

	private AudioSettingsModel audioSettings;

	/**
	 * Replaced by each non-null settings parcel that AudioEffectResultReceiver gets back, so the
	 * object getEffectSettings returns can change after any effect command.
	 */
	private AudioEffectSettings effectSettings;

	@Override
	protected final String getAdUnitId() { return getString( R.string.ads_unit_audio_effect_top_banner ); }

	@Override
	public final AudioEffectSettings getEffectSettings()
	{
		return this.effectSettings;
	}

	@Override
	public final void saveEffectSettings( int audioEffect, boolean areSettingsUpdated )
	{
		// effectSettings goes to realm.b(effectSettings) inside the same realm.b()/realm.c() pair
		// that the setters below use around their changes.
		realm.b();
		realm.b( effectSettings );
		realm.c();

		// For effect code 5, the reverb flags are set after that realm step and before the bundle
		// is built, so the parcel that is sent carries them as true.
		if ( audioEffect == 5 )
		{
			effectSettings.getEnvironmentalReverbSettings().setEnabled( true );
			effectSettings.getEnvironmentalReverbSettings().setValuesChanged( true );
		}

		Bundle extras = new Bundle();
		extras.putParcelable( "ARG_AUDIO_EFFECT", this.effectSettings );
		extras.putInt( "ARG_UPDATED_AUDIO_EFFECT", audioEffect );
		extras.putBoolean( "ARG_REQUIRES_RESTART", areSettingsUpdated );
		// The ARG_UPDATED_AUDIO_EFFECT value in the reply decides which fragments
		// AudioEffectResultReceiver refreshes.
		sendCustomCommand( "CUSTOM_COMMAND_HANDLER_AUDIO_EFFECT", extras, new AudioEffectResultReceiver( handler ) );
	}

	@Override
	public final void setLeftVolume( int volume )
	{
		//Update the settings object.
		realm.b();
		// A value of 80 is stored as 0.8f; both channel volumes are sent each time, so the service
		// always gets the full pair.
		audioSettings.setMaxLeftVolume( ( float )volume / 100 );
		realm.c();
		//Set the engine values.
		Bundle extras = new Bundle();
		extras.putString( "CUSTOM_COMMAND_ACTION", "ACTION_SET_VOLUME" );
		extras.putFloat( "EXTRA_LEFT_VOLUME", audioSettings.getMaxLeftVolume() );
		extras.putFloat( "EXTRA_RIGHT_VOLUME", audioSettings.getMaxRightVolume() );
		// Passing null as the receiver means no reply is handled for volume or aux commands.
		sendCustomCommand( "CUSTOM_COMMAND_HANDLER_SERVICE", extras, null );
	}

	/**
	 * Rounding absorbs float error: 0.07f times 100 is about 7.0000005, which rounds back to 7.
	 */
	@Override
	public final int getLeftVolume() { return Math.round( audioSettings.getMaxLeftVolume() * 100 ); }

	@Override
	public final void setRightVolume( int volume )
	{
		//Update the settings object.
		realm.b();
		audioSettings.setMaxRightVolume( ( float )volume / 100 );
		realm.c();
		//Set the engine values.
		Bundle extras = new Bundle();
		extras.putString( "CUSTOM_COMMAND_ACTION", "ACTION_SET_VOLUME" );
		extras.putFloat( "EXTRA_LEFT_VOLUME", audioSettings.getMaxLeftVolume() );
		extras.putFloat( "EXTRA_RIGHT_VOLUME", audioSettings.getMaxRightVolume() );
		sendCustomCommand( "CUSTOM_COMMAND_HANDLER_SERVICE", extras, null );
	}

	@Override
	public final int getRightVolume() { return Math.round( audioSettings.getMaxRightVolume() * 100 ); }

	@Override
	public final void setAuxLevel( int aux )
	{
		//Update the settings object.
		realm.b();
		// Uses the same scaling as the volumes: 25 is stored as 0.25f and getAuxLevel returns 25
		// again.
		audioSettings.setAuxEffectSendLevel( ( float )aux / 100 );
		realm.c();
		//Set the engine values.
		Bundle extras = new Bundle();
		extras.putString( "CUSTOM_COMMAND_ACTION", "ACTION_SET_AUX_LEVEL" );
		extras.putFloat( "EXTRA_AUX_LEVEL", audioSettings.getAuxEffectSendLevel() );
		sendCustomCommand( "CUSTOM_COMMAND_HANDLER_SERVICE", extras, null );
	}

	@Override
	public final int getAuxLevel() { return Math.round( audioSettings.getAuxEffectSendLevel() * 100 ); }

	/**
	 * Sends the current settings with code 0 and no restart; a reply with code 0 makes the
	 * receiver refresh both fragments, so each connection resyncs the tabs with the returned
	 * settings.
	 */
	@Override
	protected final void onSessionConnected()
	{
		Bundle extras = new Bundle();
		extras.putParcelable( "ARG_AUDIO_EFFECT", effectSettings );
		extras.putInt( "ARG_UPDATED_AUDIO_EFFECT", 0 );
		extras.putBoolean( "ARG_REQUIRES_RESTART", false );
		sendCustomCommand( "CUSTOM_COMMAND_HANDLER_AUDIO_EFFECT", extras, new AudioEffectResultReceiver( handler ) );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_audio_effect );
		ButterKnife.bind( this );
		// Both settings objects must be set before any volume, aux or effect method runs, because
		// those methods use them without null checks.
		audioSettings = SettingsModelProvider.getAudioSettings( realm );
		effectSettings = AudioEffectDefaults.getOrCreateAudioSettings( realm );
		// The effects' master switch is turned on every time this screen is created.
		effectSettings.setEnabled( true );
		setupToolbar();
		pagerAdapter = new AudioEffectPagerAdapter( this, e_() );
		mViewPager.setAdapter( pagerAdapter );
		mTabLayout.setupWithViewPager( mViewPager );
		// A task posted to handler hides the popup bubble 2000 ms after creation.
		handler.postDelayed( () -> this.mPopupBubble.setVisibility( View.INVISIBLE ), 2000 );
		//Track audio effect screen view.
		Bundle bundle = new Bundle();
		bundle.putString( FirebaseAnalytics.Param.ITEM_CATEGORY, "audio_effect" );
		bundle.putString( FirebaseAnalytics.Param.ITEM_NAME, "Audio Effect" );
		analytics.logEvent( FirebaseAnalytics.Event.VIEW_ITEM, bundle );
	}

	/**
	 * Because it is built with a Handler, onReceiveResult runs on that handler's thread.
	 */
	final class AudioEffectResultReceiver extends ResultReceiver
	{
		AudioEffectResultReceiver( Handler handler )
		{
			super( handler );
		}

		@Override
		protected final void onReceiveResult( int resultCode, Bundle extras )
		{
			Object[] logArgs = { "Result received, code: ", resultCode, " Data: ", extras.toString() };
			// Without this class loader, getParcelable could not rebuild the AudioEffectSettings
			// parcel from the bundle.
			extras.setClassLoader( AudioEffectSettings.class.getClassLoader() );
			// A missing code reads as 0, which refreshes both fragments.
			int updatedAudioEffect = extras.getInt( "ARG_UPDATED_AUDIO_EFFECT", 0 );
			AudioEffectSettings sessionAudioEffect = extras.getParcelable( "ARG_AUDIO_EFFECT" );

			// A reply without a settings parcel changes nothing.
			if ( sessionAudioEffect != null )
			{
				//Update local object in Activity.
				effectSettings = sessionAudioEffect;

				// Code 0 refreshes both fragments; codes 1, 2, 3, 4 and 6 refresh only the basic
				// one; any other code, such as 5, only updates effectSettings.
				if ( updatedAudioEffect == 0 )
				{
					if ( pagerAdapter.basicFragment != null )
					{
						pagerAdapter.basicFragment.applySettings( sessionAudioEffect );
					}

					if ( pagerAdapter.advancedFragment != null )
					{
						pagerAdapter.advancedFragment.presenter.updateSettings( sessionAudioEffect );
					}
				}
				else if ( updatedAudioEffect == 6 ||
					          updatedAudioEffect == 4 ||
					          updatedAudioEffect == 3 ||
					          updatedAudioEffect == 1 ||
					          updatedAudioEffect == 2 )
				{
					Object[] jsonLogArgs = { "jeje: ", new e().a( effectSettings ) };

					if ( pagerAdapter.basicFragment != null )
					{
						pagerAdapter.basicFragment.applySettings( sessionAudioEffect );
					}
				}
			}
		}
	}
}
