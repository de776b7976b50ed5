/*
 * Runs database writes and a playback-service restart off the caller's thread as an IntentService,
 * which handles one intent at a time on its worker thread. Static starters pack their arguments
 * into an intent and call startService; metadata objects are turned into strings through gson.a.
 * onHandleIntent dispatches on the action string and looks up an existing Realm record by the
 * original name fields, or obtains a new one. It fills the record with the new values and then
 * closes the realm. The play-count action increments a counter and stamps the last-played time.
 * The playback-setup action first sends MusicPlayerService a setup intent and then replays the
 * intent that originally started it.
 */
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
	 * One shared instance both encodes metadata in the static starters and decodes it in
	 * onHandleIntent, so both sides use the same conversion.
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
         // Copying every extra of the starter keeps its arguments, while the starter's own action,
         // which setAction above replaces, travels in EXTRA_STARTER_INTENT_ACTION so it can be
         // restored later.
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
		// The album data is stored as a string extra because onHandleIntent reads it back with
		// getStringExtra and gson.a(String, Class).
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
		// The stored artist record is later matched on artistName alone.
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
		// Song records are later matched on both songName and artistName, so both must be the same
		// values used when the record was first saved.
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
		// No metadata is sent; the handler needs only the two names to find or start the record.
		intent.putExtra("EXTRA_PARAM_SONG_NAME", songName);
		intent.putExtra("EXTRA_PARAM_ARTIST_NAME", artistName);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// A null intent is ignored, and an action matching none of the branches below does
		// nothing.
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

				// The lookup runs before realm.b(), and all setters below run between realm.b()
				// and realm.c(), after which the realm is closed.
				bc realm = bc.m();
				SongData songData = realm.b(SongData.class).a("origSongName", songName)
						.a("origArtistName", artistName).e();
				realm.b();

				if (songData == null)
				{
					Logger.helpStrings("SongData not in Db, Creating");
					songData = realm.a(SongData.class);
				}
				// Writing the names again also fills them on a record that came from realm.a, so
				// later lookups by these two fields find it.
				songData.realmSet$origSongName(songName);
				songData.realmSet$origArtistName(artistName);
				// For example, a stored playCount of 4 becomes 5, and lastPlayed is set to the
				// current time in milliseconds.
				songData.realmSet$playCount(songData.realmGet$playCount() + 1);
				songData.realmSet$lastPlayed(System.currentTimeMillis());

				Logger.helpStrings("SongData: ", songData);
				realm.c();
				realm.close();
				Logger.helpStrings("Play count & last played updated");
			}
			else if ("com.prisator.fxmusicplayer.ACTION_SAVE_SONG_METADATA".equals(action))
			{
				final String songName = intent.getStringExtra("EXTRA_PARAM_SONG_NAME");
				final String artistName = intent.getStringExtra("EXTRA_PARAM_ARTIST_NAME");
				// The metadata string is decoded into a separate SongData whose values are copied
				// field by field onto the stored record, so an existing record keeps its playCount
				// and lastPlayed.
				final SongData songData = gson.a(intent.getStringExtra("EXTRA_PARAM_SONG_METADATA"),
						SongData.class);
				Logger.helpStrings("Saving song metadata. SongName: ", songName, " ArtistName: ", artistName,
							" SongData: ", songData);

				bc realm = bc.m();
				// Same lookup and the same realm.b() and realm.c() order as the play-count branch.
				SongData realmSongData = realm.b(SongData.class).a("origSongName", songName)
						.a("origArtistName", artistName).e();
				realm.b();

				if (realmSongData == null)
				{
					Logger.helpStrings("SongData not in Db, Creating");
					realmSongData = realm.a(SongData.class);
				}
				realmSongData.realmSet$origSongName(songName);
				realmSongData.realmSet$origArtistName(artistName);
				realmSongData.realmSet$name(songData.realmGet$name());
				realmSongData.realmSet$spotifyUrl(songData.realmGet$spotifyUrl());
				realmSongData.realmSet$deezerUrl(songData.realmGet$deezerUrl());
				realmSongData.realmSet$lastfmUrl(songData.realmGet$lastfmUrl());
				realmSongData.realmSet$lyricsUrl(songData.realmGet$lyricsUrl());
				realmSongData.realmSet$previewUrl(songData.realmGet$previewUrl());
				realmSongData.realmSet$bpm(songData.realmGet$bpm());
				realmSongData.realmSet$gain(songData.realmGet$gain());
				realmSongData.realmSet$discNumber(songData.realmGet$discNumber());
				realmSongData.realmSet$trackNumber(songData.realmGet$trackNumber());
				realmSongData.realmSet$popularity(songData.realmGet$popularity());
				realmSongData.realmSet$explicitLyrics(songData.realmGet$explicitLyrics());
				// The nested album goes through realm.a before being attached, rather than
				// attaching the decoded object itself.
				realmSongData.realmSet$songAlbum(realm.a(songData.realmGet$songAlbum()));
				realmSongData.realmSet$isrc(songData.realmGet$isrc());
				realmSongData.realmSet$releaseDate(songData.realmGet$releaseDate());
				List objects = realm.a(songData.realmGet$songArtists());
				realmSongData.realmGet$songArtists().addAll(objects);
				List objects1 = realm.a(songData.realmGet$tags());
				realmSongData.realmGet$tags().addAll(objects1);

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
				// Albums are matched on origAlbumName alone, so two albums with the same name
				// share one record.
				AlbumData realmAlbumData = realm.b(AlbumData.class).a("origAlbumName", albumName)
						.e();
				realm.b();

				if (realmAlbumData == null)
				{
					Logger.helpStrings("AlbumData not in Db, Creating");
					realmAlbumData = realm.a(AlbumData.class);
				}
				realmAlbumData.realmSet$origAlbumName(albumName);
				realmAlbumData.realmSet$name(albumData.realmGet$name());
				realmAlbumData.realmSet$spotifyUrl(albumData.realmGet$spotifyUrl());
				realmAlbumData.realmSet$deezerUrl(albumData.realmGet$deezerUrl());
				realmAlbumData.realmSet$lastfmUrl(albumData.realmGet$lastfmUrl());
				realmAlbumData.realmSet$explicitLyrics(albumData.realmGet$explicitLyrics());
				realmAlbumData.realmSet$popularity(albumData.realmGet$popularity());
				List objects = realm.a(albumData.realmGet$artists());
				realmAlbumData.realmGet$artists().addAll(objects);
				List objects1 = realm.a(albumData.realmGet$images());
				realmAlbumData.realmGet$images().addAll(objects1);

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
				// The record is looked up by name as in the other branches, here by origArtistName
				// alone.
				ArtistData realmArtistData = realm.b(ArtistData.class)
						.a("origArtistName", artistName).e();
				realm.b();

				if (realmArtistData == null)
				{
					Logger.helpStrings("ArtistData not in Db, Creating");
					realmArtistData = realm.a(ArtistData.class);
				}
				realmArtistData.realmSet$origArtistName(artistName);
				realmArtistData.realmSet$name(artistData.realmGet$name());
				realmArtistData.realmSet$spotifyUrl(artistData.realmGet$spotifyUrl());
				realmArtistData.realmSet$deezerUrl(artistData.realmGet$deezerUrl());
				realmArtistData.realmSet$lastfmUrl(artistData.realmGet$lastfmUrl());
				realmArtistData.realmSet$popularity(artistData.realmGet$popularity());
				realmArtistData.realmSet$textSummary(artistData.realmGet$textSummary());
				// Unlike the song and album branches, these lists receive the decoded objects
				// directly, without passing them through realm.a.
				realmArtistData.realmGet$relatedArtists().addAll(artistData.realmGet$relatedArtists());
				realmArtistData.realmGet$genres().addAll(artistData.realmGet$genres());
				realmArtistData.realmGet$images().addAll(artistData.realmGet$images());

				realm.c();
				realm.close();
				Logger.helpStrings("Artist metadata saved");
			}
			else if ("com.prisator.fxmusicplayer.ACTION_FORCE_PLAYBACK_SERVICE_SETUP".equals(action))
            {
                Logger.helpStrings("Handling action force playback service");
                // The setup intent carries the audio effect settings and the settings JSON taken
                // from the application object. It is started before the starter intent is
                // replayed, so ACTION_SETUP is sent first.
                final Intent setupServiceIntent = new Intent(this, MusicPlayerService.class);
                setupServiceIntent.setAction("com.prisator.fxmusicplayer.ACTION_SETUP");
                setupServiceIntent.putExtra("ARG_AUDIO_EFFECT", ((FxPlayerApplication)getApplication()).getAudioEffectSettings());
				setupServiceIntent.putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", ((FxPlayerApplication)getApplication()).getSettingsJson());
                startService(setupServiceIntent);
                Logger.helpStrings("Giving the service back its starter intent");
				Intent wakeServiceIntent = new Intent(this, MusicPlayerService.class);
                // The replayed intent takes its action from EXTRA_STARTER_INTENT_ACTION and copies
                // every extra of this intent, which includes the starter's original extras and
                // that action key itself.
                wakeServiceIntent.setAction(intent.getStringExtra("EXTRA_STARTER_INTENT_ACTION"));
                wakeServiceIntent.putExtras(intent);
	            startService(wakeServiceIntent);
            }
		}
	}
}
