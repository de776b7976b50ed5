package com.prisator.fxmusicplayer.mediator;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.models.metadata.AlbumData;
import com.prisator.fxmusicplayer.data.models.metadata.ArtistData;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.util.Logger;
import com.google.a.e;

import io.realm.bc;

import java.util.List;

/**
 * An {@link android.app.IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DatabaseService extends IntentService
{
	/**
	 * One shared instance turns metadata into string extras and back.
	 */
	private static final e gson = new e();

	public DatabaseService()
	{
		super("DatabaseService");
	}

	/**
	 * Starts this service to set up the playback service and then hand it back its starter intent.
	 */
      public static void startForcePlaybackSetup(Context context, Intent starterIntent)
      {
		 Intent intent = new Intent(context, DatabaseService.class);
	     intent.setAction("com.prisator.fxmusicplayer.ACTION_FORCE_PLAYBACK_SERVICE_SETUP");
         // putExtras copies only extras, so the starter's action is stored separately. It is added
         // after the copy, replacing any starter extra of the same name.
         intent.putExtras(starterIntent);
         intent.putExtra("EXTRA_STARTER_INTENT_ACTION", starterIntent.getAction());
	     context.startService(intent);
       }

	/**
	 * Starts this service to perform action ACTION_SAVE_ALBUM_METADATA with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 */
	public static void saveAlbumMetadata(Context context, AlbumData albumData, String albumName)
	{
		Intent intent = new Intent(context, DatabaseService.class);
		intent.setAction("com.prisator.fxmusicplayer.ACTION_SAVE_ALBUM_METADATA");
		// Metadata travels as the string from gson.a and is rebuilt with gson.a in onHandleIntent,
		// so only a String goes into the intent.
		intent.putExtra("EXTRA_PARAM_ALBUM_METADATA", gson.a(albumData));
		intent.putExtra("EXTRA_PARAM_ALBUM_NAME", albumName);
		context.startService(intent);
	}

	/**
	 * Starts this service to perform action ACTION_SAVE_ARTIST_METADATA with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 */
	public static void saveArtistMetadata(Context context, ArtistData artistData, String artistName)
	{
		Intent intent = new Intent(context, DatabaseService.class);
		intent.setAction("com.prisator.fxmusicplayer.ACTION_SAVE_ARTIST_METADATA");
		intent.putExtra("EXTRA_PARAM_ARTIST_METADATA", gson.a(artistData));
		intent.putExtra("EXTRA_PARAM_ARTIST_NAME", artistName);
		context.startService(intent);
	}

	/**
	 * Starts this service to perform action ACTION_SAVE_SONG_METADATA with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 */
	public static void saveSongMetadata(Context context, SongData songData, String songName, String artistName)
	{
		Intent intent = new Intent(context, DatabaseService.class);
		intent.setAction("com.prisator.fxmusicplayer.ACTION_SAVE_SONG_METADATA");
		intent.putExtra("EXTRA_PARAM_SONG_METADATA", gson.a(songData));
		intent.putExtra("EXTRA_PARAM_SONG_NAME", songName);
		intent.putExtra("EXTRA_PARAM_ARTIST_NAME", artistName);
		context.startService(intent);
	}

	/**
	 * Starts this service to perform action ACTION_UPDATE_PLAY_COUNT with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 */
	public static void updatePlayCount(Context context, String songName, String artistName)
	{
		Intent intent = new Intent(context, DatabaseService.class);
		intent.setAction("com.prisator.fxmusicplayer.ACTION_UPDATE_PLAY_COUNT");
		intent.putExtra("EXTRA_PARAM_SONG_NAME", songName);
		intent.putExtra("EXTRA_PARAM_ARTIST_NAME", artistName);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Intents are handled one at a time on the service's worker thread, so a lookup and the
		// create that follows are not interleaved with another intent of this service. Unknown
		// actions and a null intent do nothing.
		if (intent != null)
		{
			// Use the framework class loader when unparcelling the extras
			intent.setExtrasClassLoader(Intent.class.getClassLoader());
			final String action = intent.getAction();

			if ("com.prisator.fxmusicplayer.ACTION_UPDATE_PLAY_COUNT".equals(action))
			{
				final String songName = intent.getStringExtra("EXTRA_PARAM_SONG_NAME");
				final String artistName = intent.getStringExtra("EXTRA_PARAM_ARTIST_NAME");
				Logger.helpStrings("Handle action update play count. SongName: ", songName, " ArtistName: ", artistName);

				bc realm = bc.m();
				// Rows are matched on both original names. The query runs before realm.b(), and
				// the create and all field writes sit between realm.b() and realm.c().
				SongData songData = realm.b(SongData.class).a("origSongName", songName)
						.a("origArtistName", artistName).e();
				realm.b();

				if (songData == null)
				{
					Logger.helpStrings("SongData not in Db, Creating");
					songData = realm.a(SongData.class);
				}
				songData.i(songName);
				songData.j(artistName);
				// Adds one to the stored count; a row created just now gets its initial count plus
				// one.
				songData.d(songData.r() + 1);
				// Last played is stored as milliseconds since the epoch.
				songData.a(System.currentTimeMillis());

				Logger.helpStrings("SongData: ", songData);
				realm.c();
				realm.close();
				Logger.helpStrings("Play count & last played updated");
			}
			else if ("com.prisator.fxmusicplayer.ACTION_SAVE_SONG_METADATA".equals(action))
			{
				final String songName = intent.getStringExtra("EXTRA_PARAM_SONG_NAME");
				final String artistName = intent.getStringExtra("EXTRA_PARAM_ARTIST_NAME");
				final SongData songData = gson.a(intent.getStringExtra("EXTRA_PARAM_SONG_METADATA"),
						SongData.class);
				Logger.helpStrings("Saving song metadata. SongName: ", songName, " ArtistName: ", artistName,
							" SongData: ", songData);

				bc realm = bc.m();
				SongData realmSongData = realm.b(SongData.class).a("origSongName", songName)
						.a("origArtistName", artistName).e();
				realm.b();

				if (realmSongData == null)
				{
					Logger.helpStrings("SongData not in Db, Creating");
					realmSongData = realm.a(SongData.class);
				}
				// Each field is overwritten with the incoming value.
				realmSongData.i(songName);
				realmSongData.j(artistName);
				realmSongData.a(songData.a());
				realmSongData.b(songData.b());
				realmSongData.c(songData.c());
				realmSongData.d(songData.d());
				realmSongData.f(songData.f());
				realmSongData.e(songData.e());
				realmSongData.a(songData.g());
				realmSongData.b(songData.h());
				realmSongData.a(songData.i());
				realmSongData.b(songData.j());
				realmSongData.c(songData.D_());
				realmSongData.a(songData.l());
				realmSongData.a(realm.a(songData.m()));
				realmSongData.g(songData.n());
				realmSongData.h(songData.o());
				// These lists are appended to, not replaced: saving the same song twice keeps the
				// entries from both saves.
				List objects = realm.a(songData.p());
				realmSongData.p().addAll(objects);
				List objects1 = realm.a(songData.q());
				realmSongData.q().addAll(objects1);

				realm.c();
				realm.close();
				Logger.helpStrings("Song metadata saved");
			}
			else if ("com.prisator.fxmusicplayer.ACTION_SAVE_ALBUM_METADATA".equals(action))
			{
				final String albumName = intent.getStringExtra("EXTRA_PARAM_ALBUM_NAME");
				final AlbumData albumData = gson.a(intent.getStringExtra("EXTRA_PARAM_ALBUM_METADATA"),
						AlbumData.class);
				Logger.helpStrings("Saving album metadata. AlbumName: ", albumName,
						" AlbumData: ", albumData);

				bc realm = bc.m();
				// The lookup uses the album name alone, so albums sharing a name share one row.
				AlbumData realmAlbumData = realm.b(AlbumData.class).a("origAlbumName", albumName)
						.e();
				realm.b();

				if (realmAlbumData == null)
				{
					Logger.helpStrings("AlbumData not in Db, Creating");
					realmAlbumData = realm.a(AlbumData.class);
				}
				realmAlbumData.e(albumName);
				realmAlbumData.a(albumData.a());
				realmAlbumData.b(albumData.b());
				realmAlbumData.c(albumData.c());
				realmAlbumData.d(albumData.d());
				realmAlbumData.a(albumData.e());
				realmAlbumData.a(albumData.f());
				// As with songs, these lists grow on each save for the same album.
				List objects = realm.a(albumData.g());
				realmAlbumData.g().addAll(objects);
				List objects1 = realm.a(albumData.h());
				realmAlbumData.h().addAll(objects1);

				realm.c();
				realm.close();
				Logger.helpStrings("Song metadata saved");
			}
			else if ("com.prisator.fxmusicplayer.ACTION_SAVE_ARTIST_METADATA".equals(action))
			{
				final String artistName = intent.getStringExtra("EXTRA_PARAM_ARTIST_NAME");
				final ArtistData artistData = gson.a(intent.getStringExtra("EXTRA_PARAM_ARTIST_METADATA"),
						ArtistData.class);
				Logger.helpStrings("Saving artist metadata. ArtistName: ", artistName,
						" ArtistData: ", artistData);

				bc realm = bc.m();
				ArtistData realmArtistData = realm.b(ArtistData.class)
						.a("origArtistName", artistName).e();
				realm.b();

				if (realmArtistData == null)
				{
					Logger.helpStrings("ArtistData not in Db, Creating");
					realmArtistData = realm.a(ArtistData.class);
				}
				realmArtistData.f(artistName);
				realmArtistData.a(artistData.a());
				realmArtistData.b(artistData.b());
				realmArtistData.c(artistData.c());
				realmArtistData.d(artistData.d());
				realmArtistData.a(artistData.e());
				realmArtistData.e(artistData.f());
				// Unlike the song and album branches, these lists are added without passing
				// through realm.a, and they also grow on each save.
				realmArtistData.g().addAll(artistData.g());
				realmArtistData.h().addAll(artistData.h());
				realmArtistData.i().addAll(artistData.i());

				realm.c();
				realm.close();
				Logger.helpStrings("Artist metadata saved");
			}
			else if ("com.prisator.fxmusicplayer.ACTION_FORCE_PLAYBACK_SERVICE_SETUP".equals(action))
            {
                Logger.helpStrings("Handling action force playback service");
                // The setup intent is started first, carrying the audio effect and settings from
                // the application, so it is sent ahead of the starter's action.
                final Intent setupServiceIntent = new Intent(this, MusicPlayerService.class);
                setupServiceIntent.setAction("com.prisator.fxmusicplayer.ACTION_SETUP");
                setupServiceIntent.putExtra("ARG_AUDIO_EFFECT", ((FxPlayerApplication)getApplication()).getAudioEffectSettings());
				setupServiceIntent.putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", ((FxPlayerApplication)getApplication()).getSettingsJson());
                startService(setupServiceIntent);
                Logger.helpStrings("Giving the service back its starter intent");
				Intent wakeServiceIntent = new Intent(this, MusicPlayerService.class);
                // The starter's action comes back from the saved extra. putExtras passes on every
                // extra, including EXTRA_STARTER_INTENT_ACTION itself.
                wakeServiceIntent.setAction(intent.getStringExtra("EXTRA_STARTER_INTENT_ACTION"));
                wakeServiceIntent.putExtras(intent);
	            startService(wakeServiceIntent);
            }
		}
	}
}
