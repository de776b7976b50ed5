package com.prisator.fxmusicplayer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.ui.albumdetail.AlbumDetailActivity;
import com.prisator.fxmusicplayer.ui.artistdetail.ArtistDetailActivity;
import com.prisator.fxmusicplayer.ui.collectiondetail.GenreCollectionDetailActivity;
import com.prisator.fxmusicplayer.ui.collectiondetail.PlaylistCollectionDetailActivity;
import com.prisator.fxmusicplayer.ui.editor.SongEditorActivity;

/**
 * Opens the app's screens and the system's (the name is historical). Screens are named by class
 * name, so a screen can be opened before its class is in the build.
 */
public final class EqualizerLauncher {

    private static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, "com.prisator.fxmusicplayer.ui." + name);
    }

    public static Intent createNowPlayingIntent(Context context) {
        return screen(context, "nowplaying.NowPlayingActivity");
    }

    /** Opens now playing (mini player tap). */
    public static void launch(Activity activity) {
        activity.startActivity(createNowPlayingIntent(activity));
    }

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

    public static void openEqualizer(Activity activity) {
        activity.startActivity(screen(activity, "audioeffect.AudioEffectActivity"));
    }

    public static void search(Activity activity) {
        activity.startActivity(screen(activity, "search.SearchActivity"));
    }

    public static void identifyMusic(Activity activity) {
        activity.startActivity(screen(activity, "identifymusic.IdentifyMusicActivity"));
    }

    public static void openAlbum(Activity activity, Album album) {
        activity.startActivity(new Intent(activity, AlbumDetailActivity.class).putExtra("ARG_ALBUM", album));
    }

    public static void openArtist(Activity activity, Artist artist) {
        activity.startActivity(new Intent(activity, ArtistDetailActivity.class).putExtra("ARG_ARTIST", artist));
    }

    public static void openGenre(Activity activity, long id, String name) {
        openCollection(activity, GenreCollectionDetailActivity.class, id, name);
    }

    public static void openPlaylist(Activity activity, long id, String name) {
        openCollection(activity, PlaylistCollectionDetailActivity.class, id, name);
    }

    private static void openCollection(Activity activity, Class<?> screen, long id, String name) {
        activity.startActivity(new Intent(activity, screen)
                .putExtra("ARG_COLLECTION_ID", id).putExtra("ARG_COLLECTION_NAME", name));
    }

    /** The song editor answers request 101 with the edited names. */
    public static void editSong(android.support.v4.b.l fragment, long songId, int position) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SongEditorActivity.class)
                .putExtra("ARG_SONG_ID", songId).putExtra("ARG_SONG_POSITION", position), 101);
    }

    public static void editSongInfo(android.support.v4.b.l fragment, long songId, int position) {
        editSong(fragment, songId, position);
    }

    /** The store app's page, or its web page without a store app. */
    public static void rateApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GenericUtils.getPlayStoreUrl(packageName))));
        }
    }

    public static void shareApp(Activity activity, String appName, String message) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(send, appName));
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void share(Activity activity, String subject, String text) {
        shareApp(activity, subject, text);
    }
}
