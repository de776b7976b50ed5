/*
 * Drives the home screen against a local metadata server that answers from a JSON catalogue. It
 * checks which songs, albums and artists get metadata stored in Realm, which image each list row
 * shows, and how plays feed the For You rows. Images are told apart by their centre pixel colour,
 * read with native graphics and matched against known colours for embedded art, served images and
 * placeholders. Each test launches the home screen, waits through Host.run on a condition until
 * the asynchronous lookups have landed, then reads stored records with stored() and the screen
 * with art() or Host.settled.
 */
package com.prisator.fxmusicplayer.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import io.realm.RealmModel;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    /**
     * The three kinds of name label that art() searches; a match on any of them identifies the
     * row.
     */
    private static final List<Integer> NAMES = List.of(R.id.tv_song_name, R.id.tv_album_name, R.id.tv_artist_name);

    @Before
    public void setUp() throws Exception {
        // A new process: no settings cached from an earlier test's store.
        FxPlayerApplication.clearSettingsCache();
        // The songs are laid out and the server is started on the catalogue that the expected bpm,
        // popularity and tag values come from.
        Host.music();
        Host.metadataServer(new File(getClass().getResource("/metadata/catalogue.json").toURI()));
    }

    /** Later tests see a server that knows nothing. */
    @After
    public void tearDown() {
        System.clearProperty("metadata.catalogue");
    }

    /** The centre colour of the image shown beside the named list item (-1: no item or no image yet). */
    private static int art(Activity activity, String name, int imageId) {
        // Collects every name label, of any of the three kinds, whose text equals name exactly;
        // contentEquals compares the CharSequence without turning it into a String first.
        List<View> labels = find(activity.getWindow().getDecorView(),
                v -> NAMES.contains(v.getId()) && name.contentEquals(((TextView) v).getText()));
        if (labels.isEmpty()) return -1;
        // Only the first match is used, which is the first label in find's depth-first order if a
        // name shows in several rows.
        View item = labels.get(0);
        while (find(item, v -> v.getId() == imageId).isEmpty()) item = (View) item.getParent();
        // The climb from the label stops at its nearest ancestor that contains an image with this
        // id, which is the label's own row, and that image's centre is read.
        return centre((ImageView) find(item, v -> v.getId() == imageId).get(0));
    }

    private static int centre(ImageView image) {
        // Anything but a BitmapDrawable, including no drawable yet, counts as no image and gives
        // -1.
        if (!(image.getDrawable() instanceof BitmapDrawable)) return -1;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The alpha byte is masked off so the result compares with the 0xRRGGBB constants; for
        // example, an opaque 0xff3366cc pixel gives 0x3366cc, which is SERVED_ALBUM.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }

    /**
     * Depth-first and pre-order: the root is tested first, then each child's subtree in child
     * order; a view that is no ViewGroup only tests itself.
     */
    private static List<View> find(View root, java.util.function.Predicate<View> test) {
        List<View> found = new java.util.ArrayList<>();
        if (test.test(root)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), test));
        }
        return found;
    }

    /**
     * Returns the stored record of this type whose field holds name; the tests treat a null result
     * as nothing having been stored.
     */
    private static <T extends RealmModel> T stored(Class<T> type, String field, String name) {
        return Realm.getDefaultInstance().b(type).a(field, name).e();
    }

    /**
     * Looks up a song's stored metadata by its origSongName field, using the title shown in the
     * list.
     */
    private static SongData song(String title) {
        return stored(SongData.class, "origSongName", title);
    }

    @Test
    public void forYouRowsComeFromServedMetadataAndPlays() throws Exception {
        HomeActivity home = Host.<HomeActivity>launch(true).get();
        // The rows' song images ask the server: the known songs' metadata is stored, with their served album art.
        Host.run(() -> song("Morning Light") != null && song("Iron Steps") != null
                && art(home, "Morning Light", R.id.iv_song_album_art) == SERVED_ALBUM);
        // Before any play, the settled screen has no Popular row.
        assertFalse(Host.settled(home).contains("- Popular"));
        SongData morning = song("Morning Light");
        // bpm is compared as a floating value with zero tolerance, so it must be exactly 96.
        assertEquals(96, morning.realmGet$bpm(), 0);
        assertEquals(70, morning.realmGet$popularity());
        assertEquals("First Steps", morning.m().realmGet$name());
        assertEquals("calm", ((Tag) morning.realmGet$tags().get(0)).realmGet$name());
        assertNull(song("Evening Tide"));
        // Iron Steps is known without images: its own embedded art stays.
        assertEquals(EMBEDDED, art(home, "Iron Steps", R.id.iv_song_album_art));

        // Playing a song counts the play.
        long before = System.currentTimeMillis();
        Host.tap(home, "Morning Light");
        // The play count is written asynchronously, so the test waits for exactly 1 instead of
        // reading it at once.
        Host.run(() -> song("Morning Light").realmGet$playCount() == 1);
        // before is taken ahead of the tap, so a lastPlayed at or after it shows that this tap
        // recorded the play.
        assertTrue(song("Morning Light").realmGet$lastPlayed() >= before);
        // Only the tapped song is counted; Iron Steps keeps 0.
        assertEquals(0, song("Iron Steps").realmGet$playCount());

        // A second launch reads the screen after the play; each expected row below is a heading
        // followed by its song lines in order.
        String screen = Host.settled(Host.<HomeActivity>launch(true).get());
        // Rows appear as Host.settled prints them: title, artist, duration as m:ss and the options
        // button, with two spaces between parts.
        String morningRow = "  - Morning Light  Aurora Lane  0:22  [More options]\n", ironRow = "  - Iron Steps  Basalt  0:24  [More options]\n";
        // Orders differ per row: High energy puts Iron Steps before Morning Light, Latest and
        // Popular put Morning Light first, and Recently played, Most played and Clean hold only
        // Morning Light.
        for (String row : new String[]{"- Recently played\n" + morningRow, "- Most played\n" + morningRow,
                "- Latest\n" + morningRow + ironRow, "- Popular\n" + morningRow + ironRow,
                "- High energy\n" + ironRow + morningRow, "- Clean\n" + morningRow}) {
            assertTrue(screen, screen.contains(row));
        }
        // The tag order is not fixed, so either order of calm and heavy passes; (?s) lets .* run
        // across line breaks.
        assertTrue(screen, screen.matches("(?s).*- Tags  (calm  heavy|heavy  calm)\n.*"));
    }

    @Test
    public void artistsAndAlbumsShowServedImagesTheirOwnArtOrThePlaceholder() throws Exception {
        HomeActivity home = Host.<HomeActivity>launch(true).get();
        Host.tap(home, "Artists");
        // The Artists tab starts the artist lookups; the wait needs the stored record, the served
        // image for Aurora Lane and the placeholder for Basalt, since all three settle
        // asynchronously.
        Host.run(() -> stored(ArtistData.class, "origArtistName", "Aurora Lane") != null
                && art(home, "Aurora Lane", R.id.iv_artist_image) == SERVED_ARTIST
                && art(home, "Basalt", R.id.iv_artist_image) == NO_ARTIST_IMAGE);
        assertEquals(81, stored(ArtistData.class, "origArtistName", "Aurora Lane").realmGet$popularity());
        assertNull(stored(ArtistData.class, "origArtistName", "Basalt"));

        Host.tap(home, "Albums");
        Host.run(() -> stored(AlbumData.class, "origAlbumName", "First Steps") != null
                && art(home, "First Steps", R.id.iv_album_art) == SERVED_ALBUM
                && art(home, "Second Wind", R.id.iv_album_art) == NO_ALBUM_ART);
        // Stone Age shows its songs' embedded art, where Second Wind gets the album placeholder.
        assertEquals(EMBEDDED, art(home, "Stone Age", R.id.iv_album_art));
        assertEquals(64, stored(AlbumData.class, "origAlbumName", "First Steps").realmGet$popularity());

        String screen = Host.settled(Host.<HomeActivity>launch(true).get());
        // A fresh launch shows the stored artist and album in the Top artists and Top albums rows.
        assertTrue(screen, screen.contains("- Top artists\n  - Aurora Lane  2 albums"));
        assertTrue(screen, screen.contains("- Top albums\n  - First Steps  Aurora Lane"));
    }

    @Test
    public void withImagesOnWifiOnlyAndNoWifiNothingIsAsked() throws Exception {
        // The setting as the advanced settings screen stores it; the phone is on mobile data.
        Realm realm = Realm.getDefaultInstance();
        realm.b();
        SettingsModelProvider.getExtraSettings(realm).setDownloadImageOnWifiOnly(true);
        realm.c();
        // The cache is cleared after the write so the app reads the new flag instead of settings
        // cached earlier.
        FxPlayerApplication.clearSettingsCache();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The shadow reports an active mobile network, connected and available, so the Wi-Fi-only
        // setting is in force.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // A known artist gets the placeholder and nothing is stored: the server was not asked.
        HomeActivity home = Host.<HomeActivity>launch(true).get();
        // Song rows keep their embedded art, since no served album image is fetched.
        Host.run(() -> art(home, "Morning Light", R.id.iv_song_album_art) == EMBEDDED);
        Host.tap(home, "Artists");
        Host.run(() -> art(home, "Aurora Lane", R.id.iv_artist_image) == NO_ARTIST_IMAGE);
        assertNull(stored(ArtistData.class, "origArtistName", "Aurora Lane"));
        assertNull(song("Morning Light"));
        // URL images through the Wi-Fi-only request manager fail without a request too (its URL failure loader).
        ImageView view = new ImageView(home);
        // The image URL is built from the server's address property; the final step of the test
        // shows that its centre colour is SERVED_ARTIST.
        String url = System.getProperty("metadata.server.url") + "/images/aurora.png";
        // With true, the Wi-Fi-only path is used and the view ends up with the artist placeholder,
        // read back as NO_ARTIST_IMAGE.
        GlideConfigurator.createGlide(home, true).a(url).b(R.drawable.illo_default_artistradio_portrait).a(view);
        Host.run(() -> view.getDrawable() != null);
        assertEquals(NO_ARTIST_IMAGE, centre(view));
        // With false, the same URL loads the served image over the mobile network, so the server
        // was reachable and only the Wi-Fi-only path held the image back.
        GlideConfigurator.createGlide(home, false).a(url).a(view);
        Host.run(() -> centre(view) == SERVED_ARTIST);

        // On Wi-Fi the server's images come.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A new home screen is launched after the switch to Wi-Fi, and its Artists tab is checked
        // for the served image.
        HomeActivity again = Host.<HomeActivity>launch(true).get();
        Host.tap(again, "Artists");
        Host.run(() -> art(again, "Aurora Lane", R.id.iv_artist_image) == SERVED_ARTIST);
    }
}
