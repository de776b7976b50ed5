/*
 * Drives the settings screens through Robolectric with the playback service running, and checks
 * each change twice: once in what SettingsModelProvider reads back through the realm handle, and
 * once in the MusicPlayerService that Host returns. open must run first, because it sets the
 * settings activity that row, tap, tapShown, seek and recreated all act on. setUp registers
 * lifecycle callbacks that log every activity created from then on. When a design change recreates
 * the screen, recreated can then switch the helpers to the newest instance. Taps go by visible
 * text, and row first scrolls a preference into view so that its text can be found.
 */
package com.prisator.fxmusicplayer.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.data.search.SearchLocalDataSource;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.mikepenz.aboutlibraries.d_2;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import io.realm.bc;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.polaric.colorful.c_2;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The settings screens as a user meets them, with the playback service running. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every activity created after setUp registers the callbacks, oldest first; recreated
     * reads only the last entry.
     */
    private final List<Activity> created = new ArrayList<>();
    private MusicPlayerService service;
    /**
     * The settings activity the helpers act on; open sets it, and recreated replaces it whenever
     * the screen is rebuilt.
     */
    private MediaActivity settings;
    /**
     * Handed to the SettingsModelProvider getters and used to seed recent searches, so tests check
     * what was stored rather than what the screen shows.
     */
    private bc realm;

    @Before
    public void setUp() throws Exception {
        Host.music();
        // Kept so tests can check that a change reached the running service, not only storage.
        service = Host.playbackService();
        // a screen recreated in a new look is a new activity
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Only creation is logged; the other callbacks are empty because the interface
            // declares them all.
            public void onActivityCreated(Activity activity, Bundle state) {
                created.add(activity);
            }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        realm = bc.m();
    }

    private String open(Intent intent) throws Exception {
        // setup takes the activity through creation to a resumed, visible state. The result is
        // kept in settings for the other helpers, and its settled screen text is returned.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        return Host.settled(settings);
    }

    private String open() throws Exception {
        return open(new Intent(app, SettingsActivity.class));
    }

    /** The row of the setting with this title, scrolled into view. */
    private View row(String title) throws Exception {
        // Looks the title up among the list's adapter items rather than its child views, because a
        // ListView only creates views for rows on screen.
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Titles are CharSequences, hence contentEquals; any item that is not a Preference is
            // skipped.
            if (item instanceof Preference && title.contentEquals(((Preference) item).getTitle())) {
                // Selecting the position scrolls it on screen. After settling, its view is the
                // child at its offset from the first visible row: position 12 with row 10 first
                // visible is child 2.
                list.setSelection(i);
                Host.settled(settings);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // A missing title fails the test instead of returning null.
        throw new AssertionError("no setting " + title);
    }

    /** Taps the setting with this title. */
    private String tap(String title) throws Exception {
        // Called only for its scrolling, so that a row lower down is on screen before its title is
        // tapped.
        row(title);
        return tapShown(title);
    }

    /** Taps what shows this text (a dialog's row or button). */
    private String tapShown(String text) throws Exception {
        Host.tap(settings, text);
        return Host.settled(settings);
    }

    /**
     * Moves the seek bar inside a setting's row to a raw progress, then lets Host run with a
     * condition that holds at once. The tests below show the stored value need not equal the
     * progress: 9 gives blur radius 10.
     */
    private void seek(String title, int progress) throws Exception {
        ((SeekBar) row(title).findViewById(android.R.id.progress)).setProgress(progress);
        Host.run(() -> true);
    }

    /**
     * Fails unless the newest created activity differs from the current one, which is how a design
     * change is shown to rebuild the screen; the helpers then act on the new one.
     */
    private void recreated() throws Exception {
        Activity last = created.get(created.size() - 1);
        assertNotSame(settings, last);
        settings = (MediaActivity) last;
        Host.settled(settings);
    }

    @Test
    public void drawerOpensSettingsWhichListsEachScreen() throws Exception {
        // The drawer tap only records the start request, so the settings activity is built by hand
        // from the intent it sent.
        MediaActivity home = Host.<MediaActivity>launch(true).get();
        Host.tap(home, "Open drawer");
        Host.tap(home, "Settings");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // startsWith also pins the order of the six screens under the toolbar.
        assertTrue(open(intent).startsWith("Toolbar: Settings\n  [Navigate up]\nDesign\nAudio\nLibrary and metadata\n"
                + "Notification and remote\nMusic identification\nAdvanced\n"));
    }

    @Test
    public void eachScreenOpensUnderItsTitleAndBackReturns() throws Exception {
        open();
        // Each pair is a screen's title and one setting expected on that screen.
        String[][] screens = {{"Design", "Now playing style"}, {"Audio", "Gapless playback"},
                {"Library and metadata", "Show only music"}, {"Notification and remote", "Priority"},
                {"Music identification", "Record before the button is pressed"}, {"Advanced", "Download images on Wi-Fi only"}};
        for (String[] screen : screens) {
            String shown = tap(screen[0]);
            assertTrue(shown, shown.startsWith("Toolbar: " + screen[0] + "\n  [Navigate up]\n"));
            assertTrue(shown, shown.contains(screen[1]));
            // Navigate up must bring back the top list, because the next pass taps its title
            // there.
            String back = tapShown("Navigate up");
            assertTrue(back, back.startsWith("Toolbar: Settings\n"));
        }
    }

    @Test
    public void audioChangesAreStoredAndReachTheService() throws Exception {
        open();
        tap("Audio");
        // Gapless playback starts ticked, so the one tap below turns it off.
        assertTrue(Host.screen(settings).contains("Gapless playback\n[x]\n"));
        assertTrue(tap("Gapless playback").contains("Gapless playback\n[ ]\n"));
        seek("Volume while ducked (%)", 30);
        tap("Previous button");
        assertTrue(tapShown("Always the previous song").contains("Previous button\nAlways the previous song\n"));
        tap("Cross fade style");
        tapShown("Merge");
        seek("Lowest fade volume (%)", 12);
        // Both the stored model and the service's copy are checked, so a change that is saved but
        // never pushed to the service also fails.
        AudioSettingsModel stored = SettingsModelProvider.getAudioSettings(realm);
        for (AudioSettingsModel audio : new AudioSettingsModel[]{stored, service.getAudioSettings()}) {
            assertFalse(audio.isGaplessPlaybackEnabled());
            // The percent bar at 30 is expected as the fraction 0.3.
            assertEquals(0.3f, audio.getDuckVolume(), 0.001f);
            // "Always the previous song" is expected as mode 2, and Merge as cross fade style 1.
            assertEquals(2, audio.getPreviousSongMode());
            assertEquals(1, audio.getCrossFadeStyle());
            assertEquals(12, audio.getMinFadeIVolume());
        }
    }

    @Test
    public void remoteChangesAreStoredAndReachTheService() throws Exception {
        open();
        tap("Notification and remote");
        tap("Left extra button");
        tapShown("Shuffle");
        tap("Lock screen visibility");
        tapShown("Hide details");
        tap("Buttons in the small notification");
        tapShown("Next");
        tapShown("OK");
        seek("Wait for more clicks (ms)", 400);
        // Shuffle, picked for the left extra button, is expected as action 2 in the service.
        assertEquals(2, service.getExtraAction1());
        assertEquals(0, service.getNotificationId());
        assertEquals(2, service.getQueueItems().size());
        assertEquals(500, service.getRepeatCount());
        assertEquals(2, SettingsModelProvider.getRemoteSettings(realm).c());
    }

    @Test
    public void libraryChangesReachTheServiceAndIdentificationChangesAreStored() throws Exception {
        open();
        tap("Library and metadata");
        tap("Sort album songs by track number");
        assertTrue(SettingsModelProvider.getMetadataSettings(realm).isSortAlbumTrackByNumber());
        assertTrue(service.getSettings().isSortAlbumTrackByNumber());
        // Back returns to the top list, where the next screen's title can be tapped.
        settings.onBackPressed();
        tap("Music identification");
        tap("Record before the button is pressed");
        seek("Recording kept (s)", 4);
        // One tap leaves prerecording off, so it starts on; the bar's progress of 4 is expected as
        // 5000 ms.
        assertFalse(SettingsModelProvider.getMusicIdentificationSettings(realm).isPrerecordingEnabled());
        assertEquals(5000, SettingsModelProvider.getMusicIdentificationSettings(realm).getPrerecordingTimeMS());
    }

    @Test
    public void hidingShortSongsTakesEffectInTheSongsTabAndSearchAtOnce() throws Exception {
        open();
        tap("Library and metadata");
        // Hiding is on by default, so the first tap shows the short untagged song (shown true) and
        // the second hides it again. Each pass launches a new home screen and checks both the
        // Songs tab and search.
        for (boolean shown : new boolean[]{true, false}) {
            tap("Hide short songs");
            MediaActivity home = Host.<MediaActivity>launch(true).get();
            Host.tap(home, "Songs");
            assertEquals(shown, Host.settled(home).contains("- untagged  <unknown>"));
            shadowOf(home).clickMenuItem(R.id.action_search);
            MediaActivity search = Host.follow();
            Host.tap(search, "Search your music=untagged");
            assertEquals(shown, Host.settled(search).contains("- untagged  <unknown>"));
        }
    }

    @Test
    public void floatingWidgetAsksForTheOverlayPermissionWhenMissing() throws Exception {
        open();
        tap("Advanced");
        // Without overlay permission, the first tap enables the setting and is expected to open
        // the system overlay-permission screen for this package, along with a toast.
        tap("Floating widget");
        assertTrue(SettingsModelProvider.getExtraSettings(realm).isFloatingWidgetEnabled());
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION package:com.prisator.fxmusicplayer", Host.opened());
        assertEquals(app.getString(R.string.msg_draw_overlay_permission_required), ShadowToast.getTextOfLatestToast());
        // This tap turns the widget off; once permission is granted, turning it on again opens
        // nothing.
        tap("Floating widget");
        ShadowSettings.setCanDrawOverlays(true);
        tap("Floating widget");
        assertNull(Host.opened());
        // Progress 4 is expected as five minutes: 5 × 60 × 1000 = 300000 ms.
        seek("Stop the idle service after (min)", 4);
        assertEquals(5 * 60 * 1000, SettingsModelProvider.getExtraSettings(realm).getServiceIdleTimeout());
    }

    @Test
    public void designChangesRecreateTheScreenInTheNewLook() throws Exception {
        open();
        tap("Design");
        // Each design change here is expected to rebuild the activity, so recreated follows it
        // before the next step.
        tap("Dark theme");
        recreated();
        assertEquals(R.style.AppTheme_Dark, settings.getThemeResId());
        // Scrolls the row on screen so the screen text below includes it.
        row("Dark theme");
        assertTrue(Host.screen(settings).contains("Dark theme\n[x]\n"));
        tap("Translucent status bar");
        recreated();
        // Translucent status is a window flag, tested by masking the window's attribute bits.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        tap("Primary colour");
        tapShown("Green");
        recreated();
        assertEquals(R.style.AppTheme_Dark_GREEN, settings.getThemeResId());
        assertEquals(app.getColor(android.R.color.holo_green_dark), settings.getWindow().getStatusBarColor());
        // line icons reach the service's notification and now playing
        tap("Line icons");
        assertEquals(R.drawable.ic_line_play_36dp, service.getPlayIcon());
        // Progress 9 is expected as blur radius 10.
        seek("Blur radius", 9);
        assertEquals(10f, SettingsModelProvider.getDesignSettings(realm).getBlurRadius(), 0f);
    }

    @Test
    public void designOpenedForTheNowPlayingStyleGoesBackToNowPlayingInIt() throws Exception {
        // The extra names the design preference to open straight away, so its choice dialog shows
        // without a tap.
        open(new Intent(app, SettingsActivity.class).putExtra("EXTRA_SELECTED_DESIGN_PREFERENCE_KEY", "nowPlayingStyle"));
        assertTrue(Host.screen(settings).contains("Dialog:\n  Now playing style\n"));
        tapShown("Circular");
        // Picking Circular is expected to store style 2, open now playing and finish the settings
        // screen.
        assertEquals(2, SettingsModelProvider.getDesignSettings(realm).getNowPlayingStyle());
        assertEquals(".ui.nowplaying.NowPlayingActivity", Host.opened());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutOpensTheLibrariesScreen() throws Exception {
        open();
        tap("About");
        // The About row starts LibsActivity with title and style extras; the activity is then
        // built from that intent to check what it shows.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mikepenz.aboutlibraries.ui.LibsActivity", intent.getComponent().getClassName());
        assertEquals("About", intent.getStringExtra("ABOUT_LIBRARIES_TITLE"));
        assertEquals("LIGHT_DARK_TOOLBAR", intent.getStringExtra("ABOUT_LIBRARIES_STYLE"));
        Activity about = Robolectric.buildActivity(LibsActivity.class, intent).setup().get();
        assertTrue(Host.screen(about).contains("FX Music Player\nStyle: LIGHT_DARK_TOOLBAR\nLibraries:\npaperdb\n"));
        assertEquals(15, ((d_2) intent.getSerializableExtra("data")).b.length);
    }

    @Test
    public void clearSearchHistoryEmptiesRecentSearchesAfterConfirmation() throws Exception {
        realm.b();
        // Two recent searches are stored before opening, so Cancel can be seen to keep them.
        realm.a(new RecentSearch("blue", 1L));
        realm.a(new RecentSearch("tide", 2L));
        realm.c();
        open();
        tap("Clear search history");
        tapShown("Cancel");
        // A new data source reads the searches afresh after the dialog is cancelled.
        assertEquals(2, new SearchLocalDataSource(app).getRecentSearches().size());
        tap("Clear search history");
        assertTrue(Host.screen(settings).contains("Remove all recent searches?"));
        tapShown("Clear");
        assertTrue(new SearchLocalDataSource(app).getRecentSearches().isEmpty());
        assertEquals("Search history cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void revertRestoresEveryDefaultAfterConfirmation() throws Exception {
        open();
        // Three settings on three screens are moved off their defaults; the design one rebuilds
        // the screen, so recreated follows it.
        tap("Audio");
        tap("Gapless playback");
        settings.onBackPressed();
        tap("Advanced");
        tap("Extreme power saver");
        settings.onBackPressed();
        tap("Design");
        tap("Dark theme");
        recreated();
        settings.onBackPressed();
        // Lets the top list settle after leaving the rebuilt design screen, before its rows are
        // looked up.
        Host.settled(settings);
        tap("Revert to defaults");
        tapShown("Cancel");
        // Cancel must leave the changed value in place.
        assertFalse(SettingsModelProvider.getAudioSettings(realm).isGaplessPlaybackEnabled());
        tap("Revert to defaults");
        tapShown("Revert");
        assertEquals("Settings reverted to defaults", ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsModelProvider.getAudioSettings(realm).isGaplessPlaybackEnabled());
        assertFalse(SettingsModelProvider.getExtraSettings(realm).isExtremePowerSaverEnabled());
        assertFalse(c_2.a().d);
        assertEquals(c_2.c_3.BLUE, c_2.a().a);
        // only the theme is left in the preferences, so each screen shows its defaults again
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getAll().size());
        // The service's copy is reset too, and the reopened Audio screen shows the box ticked
        // again.
        assertTrue(service.getAudioSettings().isGaplessPlaybackEnabled());
        assertTrue(tap("Audio").contains("Gapless playback\n[x]\n"));
    }
}
