/*
 * Each test launches the home screen itself through Host.launch, with true where the music is
 * shown and false where storage access must first be asked for. The tap() helper and state() both
 * use the home field, so that field must be set before either is called. Tests cover the tab
 * lists, playing and the mini player, the floating button on two tabs, the drawer and search, the
 * permission flow, and which tab the stored design setting opens on.
 */
package com.prisator.fxmusicplayer.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Button;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.bc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen as a user meets it, started from the manifest's launcher on the test songs. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {
    /**
     * Used both to compare with what home requested and as the permissions array passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MediaActivity home;

    @Before
    public void setUp() throws Exception {
        Host.music();
    }

    private String tap(String text) throws Exception {
        Host.tap(home, text);
        return Host.settled(home);
    }

    private int state() {
        // Assumes a playback state exists; the first wait in the playing test checks for null
        // before calling this.
        return home.getPlaybackState().getState();
    }

    @Test
    public void startShowsToolbarTabsAndForYou() throws Exception {
        home = Host.<MediaActivity>launch(true).get();
        String screen = Host.settled(home);
        // Brackets in the tab line mark the selected tab, here For you; startsWith fixes the
        // toolbar and tab order.
        assertTrue(screen, screen.startsWith("Toolbar: Library\n  [Open drawer]\n  Search\n  [More options]\n"
                + "Tabs: [For you] Songs Albums Artists Genres Playlists\n- Recently added\n"));
        assertTrue(screen, screen.contains("  - Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n"));
    }

    @Test
    public void eachTabListsItsItems() throws Exception {
        home = Host.<MediaActivity>launch(true).get();
        // Songs are listed by title, with the floating button after the last row.
        assertTrue(tap("Songs").contains("- Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n"
                + "- Evening Tide  Aurora Lane  0:21  [More options]\n- Iron Steps  Basalt  0:24  [More options]\n"
                + "- Morning Light  Aurora Lane  0:22  [More options]\n- Northern Road  Aurora Lane  0:22  [More options]\n[home_fab]"));
        assertTrue(tap("Albums").contains("- First Steps  Aurora Lane  [More options]\n"));
        assertTrue(tap("Artists").contains("- Aurora Lane  2 albums • 3 songs  [More options]\n"));
        // Jazz 1, Pop 2 and Rock 2 account for all five songs, the number the shuffle queue must
        // reach.
        assertTrue(tap("Genres").contains("- Jazz  1 song  [More options]\n- Pop  2 songs  [More options]\n"
                + "- Rock  2 songs  [More options]\n"));
        assertTrue(tap("Playlists").contains("No playlists\n"));
    }

    @Test
    public void aTappedSongPlaysAndTheMiniPlayerControlsIt() throws Exception {
        home = Host.<MediaActivity>launch(true).get();
        // Nothing plays yet, so no Pause control is shown.
        assertFalse(Host.settled(home).contains("[Pause]"));
        tap("Songs");
        Host.tap(home, "Iron Steps");
        Host.run(() -> home.getPlaybackState() != null && state() == PlaybackStateCompat.STATE_PLAYING);
        // The mini player sits after the list and before the floating button.
        assertTrue(Host.screen(home).endsWith("Iron Steps\nBasalt\n[Pause]\n[home_fab]\n"));
        assertEquals(".ui.nowplaying.NowPlayingActivity", Host.opened());

        Host.tap(home, "Pause");
        Host.run(() -> state() == PlaybackStateCompat.STATE_PAUSED && Host.screen(home).contains("[Play]"));
        Host.tap(home, "Play");
        Host.run(() -> state() == PlaybackStateCompat.STATE_PLAYING);

        // A click on the playback controls fragment's view opens now playing again.
        home.getFragmentManager().findFragmentById(R.id.playback_controls_fragment).getView().performClick();
        assertEquals(".ui.nowplaying.NowPlayingActivity", Host.opened());
    }

    @Test
    public void theButtonShufflesAllSongsOrCreatesANamedPlaylist() throws Exception {
        home = Host.<MediaActivity>launch(true).get();
        tap("Songs");
        Host.tap(home, "home_fab");
        // Five is every song on the Songs tab.
        Host.run(() -> home.getQueue() != null && home.getQueue().size() == 5 && state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(".ui.nowplaying.NowPlayingActivity", Host.opened());

        tap("Playlists");
        assertTrue(tap("home_fab").contains("Dialog:\n  New playlist\n"));
        // button1 is the dialog's positive button, disabled while the name is empty.
        Button save = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        assertFalse(save.isEnabled());
        Host.tap(home, "Playlist name=Road trip");
        assertTrue(save.isEnabled());
        Host.tap(home, "Save");
        // The new playlist appears with no songs, together with the toast.
        Host.run(() -> "Playlist created".equals(ShadowToast.getTextOfLatestToast())
                && Host.screen(home).contains("- Road trip  0 songs  [More options]\n"));
    }

    @Test
    public void drawerItemsAndSearchOpenTheirScreens() throws Exception {
        home = Host.<MediaActivity>launch(true).get();
        // Each pair holds a drawer label and the activity, or action and data, expected from
        // Host.opened(); null means nothing opens.
        String[][] items = {{"Equalizer", ".ui.audioeffect.AudioEffectActivity"},
                {"Identify music", ".ui.identifymusic.IdentifyMusicActivity"},
                {"Ringtone cutter", "com.ringdroid.RingdroidSelectActivity"},
                {"Settings", ".ui.settings.SettingsActivity"},
                {"Rate app", "android.intent.action.VIEW market://details?id=com.prisator.fxmusicplayer"},
                {"Share app", "android.intent.action.CHOOSER Listen with FX Music Player: "
                        + "https://play.google.com/store/apps/details?id=com.prisator.fxmusicplayer"},
                // no store: the purchase fails, nothing opens and ads stay on
                {"Remove ads", null}};
        for (String[] item : items) {
            // The drawer is opened again before each item.
            tap("Open drawer");
            tap(item[0]);
            // The label is the failure message, so a mismatch names the item.
            assertEquals(item[0], item[1], Host.opened());
        }
        tap("Open drawer");
        // The sleep timer opens a dialog, not an activity, so it is checked apart from the loop.
        assertTrue(tap("Sleep timer").contains("Dialog:\n  Sleep timer\n"));

        shadowOf(home).clickMenuItem(R.id.action_search);
        assertEquals(".ui.search.SearchActivity", Host.opened());
    }

    @Test
    public void storageAccessIsAskedForUntilGranted() throws Exception {
        // With false, storage access is requested at once and the tabs are not shown.
        home = Host.<MediaActivity>launch(false).get();
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(Host.settled(home).contains("Tabs: [For you]"));

        // With the rationale flag set, a denial leads to the explanation and the Grant button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Host.settled(home).contains("Storage access is needed to show your music\n[Grant]\n"));
        String dialog = tap("Grant");
        assertTrue(dialog, dialog.contains("The app needs access to your storage to find your music.\n  [Deny]\n  [Allow]"));
        // Allow asks for the same permissions again.
        tap("Allow");
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // The grant is made before the result is delivered, so home finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.settled(home).contains("Tabs: [For you] Songs"));
    }

    @Test
    public void theLastTabReturnsWhenTheDesignSettingsSaySo() throws Exception {
        startPage(8);  // the last opened one
        // The first home is destroyed after choosing Albums, so the next launch must take the tab
        // from what was stored.
        ActivityController<MediaActivity> first = Host.launch(true);
        home = first.get();
        tap("Albums");
        first.pause().stop().destroy();
        home = Host.<MediaActivity>launch(true).get();
        assertTrue(Host.settled(home).contains("Tabs: For you Songs [Albums]"));

        startPage(2);  // always songs
        home = Host.<MediaActivity>launch(true).get();
        assertTrue(Host.settled(home).contains("Tabs: For you [Songs] Albums"));
    }

    private static void startPage(int page) {
        // Same write sequence as the detail tests' settings: the change between realm.b() and
        // realm.c(), then close.
        bc realm = bc.m();
        realm.b();
        SettingsModelProvider.getDesignSettings(realm).setStartPage(page);
        realm.c();
        realm.close();
    }
}
