package com.prisator.fxmusicplayer.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.metadata.AlbumData;
import com.prisator.fxmusicplayer.data.models.metadata.ArtistData;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.models.metadata.Tag;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.prisator.fxmusicplayer.ui.home.HomeActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Metadata, art and listening history through the home screen, the playback service and the metadata stand-in
 * server. Native graphics: the tests read the shown images' pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppTestRunner.class)
public class MetadataTest {
    // centre colours: the songs' embedded art, the catalogue's album and artist images, the placeholders
    private static final int EMBEDDED = 0x2040d0, SERVED_ALBUM = 0x3366cc, SERVED_ARTIST = 0xcc3366,
            NO_ALBUM_ART = 0x607d8b, NO_ARTIST_IMAGE = 0x8d6e63;
    private static final List<Integer> NAMES = List.of(R.id.tv_song_name, R.id.tv_album_name, R.id.tv_artist_name);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new process: no settings cached from an earlier test's store (the home screen keeps its last page there).
        FxPlayerApplication.clearSettingsCache();
        Host.music();
        Host.metadataServer(new File(getClass().getResource("/metadata/catalogue.json").toURI()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.playbackService();
    }

    /** Waits while the app works, handing the intents it starts (DatabaseService, playback) to their services. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        Host.await(() -> {
            try {
                Host.deliverStartedServices();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return condition.getAsBoolean();
        });
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void tab(Activity home, String title) {
        find(home.getWindow().getDecorView(), v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()))
                .get(0).performClick();
    }

    private static List<View> find(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), test));
        }
        return found;
    }

    /** The For you rows: title → the names the row shows (songs, albums, artists or tags). */
    private static Map<String, List<String>> rows(Activity home) {
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (View title : find(home.getWindow().getDecorView(), v -> v.getId() == R.id.suggestion_title_tv)) {
            rows.put(((TextView) title).getText().toString(), find((View) title.getParent(), v -> NAMES.contains(v.getId())
                    || v instanceof TextView && ((View) v.getParent()).getId() == R.id.chip_cloud)
                    .stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList()));
        }
        return rows;
    }

    /** The titles of the rows made from song data (top artists and albums come from the artist and album screens). */
    private static List<String> songRows(Activity home) {
        List<String> titles = new ArrayList<>(rows(home).keySet());
        titles.removeAll(List.of("Top artists", "Top albums"));
        return titles;
    }

    /** The centre colour of the image shown beside the named list item (-1: no item or no image yet). */
    private static int art(Activity home, String name, int imageId) {
        List<View> labels = find(home.getWindow().getDecorView(), v -> NAMES.contains(v.getId()) && name.contentEquals(((TextView) v).getText()));
        if (labels.isEmpty()) return -1;
        View item = labels.get(0);
        while (find(item, v -> v.getId() == imageId).isEmpty()) item = (View) item.getParent();
        return centre((ImageView) find(item, v -> v.getId() == imageId).get(0));
    }

    private static int centre(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) return -1;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }

    private static <T extends io.realm.RealmModel> T stored(Class<T> type, String field, String name) {
        return Realm.getDefaultInstance().b(type).a(field, name).e();
    }

    private static SongData song(String title) {
        return stored(SongData.class, "origSongName", title);
    }

    @Test
    public void forYouRowsComeFromServedMetadataAndPlays() throws Exception {
        HomeActivity home = home();
        // The rows' song images ask the server: the known songs' metadata is stored, with their served album art.
        await(() -> song("Morning Light") != null && song("Iron Steps") != null
                && art(home, "Morning Light", R.id.iv_song_album_art) == SERVED_ALBUM);
        assertEquals(List.of("Recently added"), songRows(home));
        SongData morning = song("Morning Light");
        assertEquals(96, morning.realmGet$bpm(), 0);
        assertEquals(70, morning.realmGet$popularity());
        assertEquals("First Steps", morning.m().realmGet$name());
        assertEquals("calm", ((Tag) morning.realmGet$tags().get(0)).realmGet$name());
        assertEquals(0, morning.realmGet$playCount());
        assertNull(song("Evening Tide"));
        // Iron Steps is known without images: its own embedded art stays.
        assertEquals(EMBEDDED, art(home, "Iron Steps", R.id.iv_song_album_art));

        // A tap plays the song (once the screen is connected to the service): the service counts the play.
        await(home::isConnected);
        long before = System.currentTimeMillis();
        View title = find(home.getWindow().getDecorView(), v -> v.getId() == R.id.tv_song_name
                && "Morning Light".contentEquals(((TextView) v).getText())).get(0);
        ((View) title.getParent().getParent()).performClick();
        await(() -> song("Morning Light").realmGet$playCount() == 1);
        assertTrue(song("Morning Light").realmGet$lastPlayed() >= before);
        assertEquals(0, song("Iron Steps").realmGet$playCount());

        HomeActivity again = home();
        List<String> expected = List.of("Recently added", "Recently played", "Most played", "Latest", "Popular",
                "High energy", "Clean", "Tags");
        Host.await(() -> songRows(again).equals(expected));
        Map<String, List<String>> rows = rows(again);
        assertEquals(List.of("Morning Light"), rows.get("Recently played"));
        assertEquals(List.of("Morning Light"), rows.get("Most played"));
        assertEquals(List.of("Morning Light", "Iron Steps"), rows.get("Popular"));
        assertEquals(List.of("Iron Steps", "Morning Light"), rows.get("High energy"));
        assertEquals(List.of("Morning Light", "Iron Steps"), rows.get("Latest"));
        assertEquals(List.of("calm", "heavy"), rows.get("Tags").stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void artistsAndAlbumsShowServedImagesTheirOwnArtOrThePlaceholder() throws Exception {
        HomeActivity home = home();
        tab(home, "Artists");
        await(() -> stored(ArtistData.class, "origArtistName", "Aurora Lane") != null
                && art(home, "Aurora Lane", R.id.iv_artist_image) == SERVED_ARTIST);
        assertEquals(81, stored(ArtistData.class, "origArtistName", "Aurora Lane").realmGet$popularity());
        assertEquals(NO_ARTIST_IMAGE, art(home, "Basalt", R.id.iv_artist_image));
        assertNull(stored(ArtistData.class, "origArtistName", "Basalt"));

        tab(home, "Albums");
        await(() -> stored(AlbumData.class, "origAlbumName", "First Steps") != null
                && art(home, "First Steps", R.id.iv_album_art) == SERVED_ALBUM);
        assertEquals(EMBEDDED, art(home, "Stone Age", R.id.iv_album_art));
        assertEquals(NO_ALBUM_ART, art(home, "Second Wind", R.id.iv_album_art));
        assertEquals(64, stored(AlbumData.class, "origAlbumName", "First Steps").realmGet$popularity());

        HomeActivity again = home();
        Host.await(() -> rows(again).containsKey("Top albums"));
        assertEquals(List.of("Aurora Lane"), rows(again).get("Top artists"));
        assertEquals(List.of("First Steps"), rows(again).get("Top albums"));
    }

    @Test
    public void withImagesOnWifiOnlyAndNoWifiNothingIsAsked() throws Exception {
        // The setting as the advanced settings screen stores it; the phone is on mobile data.
        Realm realm = Realm.getDefaultInstance();
        realm.b();
        SettingsModelProvider.getExtraSettings(realm).setDownloadImageOnWifiOnly(true);
        realm.c();
        FxPlayerApplication.clearSettingsCache();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // A known artist gets the placeholder and nothing is stored: the server was not asked.
        HomeActivity home = home();
        await(() -> art(home, "Morning Light", R.id.iv_song_album_art) == EMBEDDED);
        tab(home, "Artists");
        await(() -> art(home, "Aurora Lane", R.id.iv_artist_image) == NO_ARTIST_IMAGE);
        assertNull(stored(ArtistData.class, "origArtistName", "Aurora Lane"));
        assertNull(song("Morning Light"));
        // URL images through the Wi-Fi-only request manager fail without a request too (its URL failure loader).
        ImageView view = new ImageView(home);
        String url = System.getProperty("metadata.server.url") + "/images/aurora.png";
        GlideConfigurator.createGlide(home, true).a(url).b(R.drawable.illo_default_artistradio_portrait).a(view);
        await(() -> view.getDrawable() != null);
        assertEquals(NO_ARTIST_IMAGE, centre(view));
        GlideConfigurator.createGlide(home, false).a(url).a(view);
        await(() -> centre(view) == SERVED_ARTIST);

        // On Wi-Fi the server's images come.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HomeActivity again = home();
        tab(again, "Artists");
        await(() -> art(again, "Aurora Lane", R.id.iv_artist_image) == SERVED_ARTIST);
    }
}
