/*
 * Turns the app's navigation into intents started from the caller's Activity: detail screens get
 * their ids, names or models as extras, and system screens get view, send or settings intents.
 * launch and its three wrappers all end in createNowPlayingIntent, so the now-playing flags are
 * set in one place. Genre and playlist screens share openCollection, which fixes the two
 * collection extras. The song editor is the one screen started for a result.
 */
package com.prisator.fxmusicplayer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.ui.audioeffect.AudioEffectActivity;
import com.prisator.fxmusicplayer.ui.albumdetail.AlbumDetailActivity;
import com.prisator.fxmusicplayer.ui.artistdetail.ArtistDetailActivity;
import com.prisator.fxmusicplayer.ui.collectiondetail.GenreCollectionDetailActivity;
import com.prisator.fxmusicplayer.ui.collectiondetail.PlaylistCollectionDetailActivity;
import com.prisator.fxmusicplayer.ui.editor.SongEditorActivity;
import com.prisator.fxmusicplayer.ui.identifymusic.IdentifyMusicActivity;
import com.prisator.fxmusicplayer.ui.nowplaying.NowPlayingActivity;
import com.prisator.fxmusicplayer.ui.smartplaylist.SmartPlaylistDetailActivity;
import com.prisator.fxmusicplayer.ui.smartplaylist.createedit.CreateEditSmartPlaylistActivity;
import com.prisator.fxmusicplayer.ui.smartplaylist.createedit.CreateEditSmartPlaylistFragment;
import com.prisator.fxmusicplayer.ui.search.SearchActivity;

/**
 * Opens the app's screens and the system's (the name is historical).
 */
public final class EqualizerLauncher {

    /** Comes back to a now-playing screen already open under the caller (the design settings). */
    public static Intent createNowPlayingIntent(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses a now-playing screen already in the task: the screens
        // above it close, and it receives the intent in onNewIntent instead of a second copy being
        // made.
        return new Intent(context, NowPlayingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** Opens now playing (mini player tap). */
    public static void launch(Activity activity) {
        activity.startActivity(createNowPlayingIntent(activity));
    }

    /**
     * This opens the same intent as launch; shuffleAll and launchEqualizer below also delegate
     * there.
     */
    public static void showNowPlaying(Activity activity) {
        launch(activity);
    }

    /** Called once all songs are queued shuffled: shows what plays. */
    public static void shuffleAll(Activity activity) {
        launch(activity);
    }

    /** Called once a suggestion row is queued: shows what plays, as the song lists do. */
    public static void launchEqualizer(Activity activity) {
        launch(activity);
    }

    /**
     * The only method here that opens AudioEffectActivity.
     */
    public static void openEqualizer(Activity activity) {
        activity.startActivity(new Intent(activity, AudioEffectActivity.class));
    }

    public static void search(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public static void identifyMusic(Activity activity) {
        activity.startActivity(new Intent(activity, IdentifyMusicActivity.class));
    }

    public static void openAlbum(Activity activity, Album album) {
        // Album must be Parcelable or Serializable for this putExtra to compile; the key is a
        // literal string, unlike editSmartPlaylist's shared constant.
        activity.startActivity(new Intent(activity, AlbumDetailActivity.class).putExtra("ARG_ALBUM", album));
    }

    public static void openArtist(Activity activity, Artist artist) {
        activity.startActivity(new Intent(activity, ArtistDetailActivity.class).putExtra("ARG_ARTIST", artist));
    }

    public static void openGenre(Activity activity, long id, String name) {
        openCollection(activity, GenreCollectionDetailActivity.class, id, name);
    }

    /** A negative id is a smart playlist's (the playlists tab lists them after the library's). */
    public static void openPlaylist(Activity activity, long id, String name) {
        // Example: -7 opens the smart playlist screen with id 7, while 7 or 0 opens the library
        // playlist screen; the screen is chosen from the sign, and then the sign is dropped.
        openCollection(activity, id < 0 ? SmartPlaylistDetailActivity.class : PlaylistCollectionDetailActivity.class,
                Math.abs(id), name);
    }

    /** The smart playlist editor; id -1 makes a new one. */
    public static void editSmartPlaylist(Activity activity, int id) {
        activity.startActivity(new Intent(activity, CreateEditSmartPlaylistActivity.class)
                .putExtra(CreateEditSmartPlaylistFragment.ARG_SMART_PLAYLIST_ID, id));
    }

    private static void openCollection(Activity activity, Class<?> screen, long id, String name) {
        // Every collection screen gets the same two extras, with the id as a long.
        activity.startActivity(new Intent(activity, screen)
                .putExtra("ARG_COLLECTION_ID", id).putExtra("ARG_COLLECTION_NAME", name));
    }

    /** The song editor answers request 101 with the edited names. */
    public static void editSong(android.support.v4.b.l fragment, long songId, int position) {
        // getActivity() supplies the intent's context, so call this only while the caller is
        // attached; the result comes back to the object passed in, with request code 101.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SongEditorActivity.class)
                .putExtra("ARG_SONG_ID", songId).putExtra("ARG_SONG_POSITION", position), 101);
    }

    public static void editSongInfo(android.support.v4.b.l fragment, long songId, int position) {
        editSong(fragment, songId, position);
    }

    /** The store app's page, or its web page without a store app. */
    public static void rateApp(Activity activity, String packageName) {
        try {
            // A market: URI needs a store app; without one, the ActivityNotFoundException sends
            // the same package to the web address, and a failure of that second start is not
            // caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GenericUtils.getPlayStoreUrl(packageName))));
        }
    }

    public static void shareApp(Activity activity, String appName, String message) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        // The chooser lists the apps that take plain text and uses appName as its title.
        activity.startActivity(Intent.createChooser(send, appName));
    }

    public static void openAppSettings(Activity activity) {
        // A package: URI carrying this app's own package name opens its system details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void openUrl(Activity activity, String url) {
        // The URL is parsed as given; if nothing handles it, the ActivityNotFoundException reaches
        // the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void share(Activity activity, String subject, String text) {
        // The subject becomes the chooser title, not EXTRA_SUBJECT, so it is not sent along with
        // the text.
        shareApp(activity, subject, text);
    }
}
