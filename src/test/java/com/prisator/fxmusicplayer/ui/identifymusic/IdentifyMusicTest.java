/*
 * Drives the music identification screen under Robolectric from a user's side. Each test feeds a
 * sample file to Host.microphone, opens IdentifyMusicActivity through open() and presses the
 * start/stop icon with tap(). It then checks the status text, dialogs, toasts or the
 * IdentifiedMusicActivity intent the screen starts. Outcomes that arrive later are checked through
 * Host.await conditions rather than read straight after the tap. awaitIdentified removes the
 * started intent it matched, so later checks see only what happens afterwards.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import io.realm.bc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class IdentifyMusicTest {
    /**
     * The one permission the screen asks for. It is kept as an array because grantPermissions,
     * denyPermissions and the permission request's extras all take arrays, and
     * answerMicrophoneRequest compares the requested names with it element by element.
     */
    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
    private Application app;
    private File music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every sample below is a file name resolved against this folder, including missing.mp3,
        // which later stands for a microphone with nothing to record.
        music = Host.music();
        // Both calls run before any screen is built, so every activity a test opens starts after
        // them.
        Host.playbackService();
        Host.recognitionServer();
    }

    @Test
    public void taggedSampleShowsTheSongWithLinksAndShare() throws Exception {
        File sample = new File(music, "01_morning_light.mp3");
        AudioFile audio = AudioFileIO.read(sample);
        Tag tag = audio.getTag();
        // The label, ISRC and barcode written here come back on the song screen, so what that
        // screen shows depends on the sample's own tags.
        tag.setField(FieldKey.RECORD_LABEL, "Harbour Records");
        tag.setField(FieldKey.ISRC, "QZABC1900001");
        tag.setField(FieldKey.BARCODE, "0123456789012");
        // commit writes the changed tag back into the file; without it the sample fed to the
        // microphone would lack these three fields.
        audio.commit();
        shadowOf(app).grantPermissions(MICROPHONE);
        Host.microphone(sample);
        Activity screen = open();
        assertEquals(app.getString(R.string.hint_tap_to_identify), text(screen, R.id.identification_status_tv));

        tap(screen);
        assertEquals(app.getString(R.string.identification_listening), text(screen, R.id.identification_status_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spin_kit).getVisibility());
        // Once identification ends, the status returns to the tap hint; the started song-screen
        // intent has been taken from the queue by awaitIdentified.
        Intent shown = awaitIdentified(screen);
        assertEquals(app.getString(R.string.hint_tap_to_identify), text(screen, R.id.identification_status_tv));

        // The song screen is built from that very intent, so every field below is what the
        // identification screen packed into it.
        Activity song = Robolectric.buildActivity(IdentifiedMusicActivity.class, shown).setup().get();
        assertEquals("Morning Light", text(song, R.id.song_name_tv));
        assertEquals("Aurora Lane", text(song, R.id.song_artist_tv));
        assertEquals("First Steps", text(song, R.id.album_name_tv));
        assertEquals("Harbour Records", text(song, R.id.song_label_tv));
        assertEquals("2019", text(song, R.id.song_released_date_tv));
        assertEquals("Pop", text(song, R.id.song_genre_tv));
        assertEquals("QZABC1900001", text(song, R.id.song_isrc_tv));
        assertEquals("0123456789012", text(song, R.id.song_upc_tv));
        // The 22-second sample is shown as minutes and seconds, 0:22.
        assertEquals("0:22", text(song, R.id.song_duration_tv));
        assertEquals(View.GONE, song.findViewById(R.id.video_cv).getVisibility());

        song.findViewById(R.id.spotify_btn).performClick();
        // The URL is compared exactly, its mixed space encodings included.
        assertEquals("http://www.google.com/search?q=Spotify%20Morning+Light",
                shadowOf(song).getNextStartedActivity().getDataString());
        song.findViewById(R.id.share_fab).performClick();
        // Sharing starts a chooser whose offered intent travels in EXTRA_INTENT, and that intent's
        // text must name both song and artist.
        Intent share = shadowOf(song).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Morning Light by Aurora Lane"));
    }

    @Test
    public void untaggedSampleOffersRetry() throws Exception {
        shadowOf(app).grantPermissions(MICROPHONE);
        // The untagged sample ends in the "no song found" dialog instead of the song screen.
        Host.microphone(new File(music, "untagged.mp3"));
        Activity screen = open();
        tap(screen);
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_identification_no_song_found), shadowOf(dialog).getTitle());

        // The positive button retries at once: the status goes straight back to listening, and the
        // await then detects a second dialog by comparing identity with the first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.identification_listening), text(screen, R.id.identification_status_tv));
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
    }

    @Test
    public void tapWhileListeningStopsAndServerDownShowsTheHttpError() throws Exception {
        shadowOf(app).grantPermissions(MICROPHONE);
        Host.microphone(new File(music, "02_evening_tide.mp3"));
        Activity screen;
        // A server that never answers keeps the screen listening until the tap.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // Port 0 lets the system choose a free port; the socket is never accept()ed, so
            // connections only wait in its backlog of 10 and no reply ever comes.
            System.setProperty("rec.server.url", "http://127.0.0.1:" + silent.getLocalPort());
            screen = open();
            tap(screen);
            assertEquals(app.getString(R.string.identification_listening), text(screen, R.id.identification_status_tv));
            // A second tap while listening stops and restores the hint without any answer from the
            // server.
            tap(screen);
            assertEquals(app.getString(R.string.hint_tap_to_identify), text(screen, R.id.identification_status_tv));
        }
        // With the socket closed by the try block, the URL moves to port 1 on loopback, where the
        // connection is expected to fail and the HTTP error toast to appear.
        System.setProperty("rec.server.url", "http://127.0.0.1:1");
        tap(screen);
        Host.await(() -> app.getString(R.string.error_identification_http).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void microphonePermissionIsAskedWithRationaleThenSettings() throws Exception {
        Host.microphone(new File(music, "02_evening_tide.mp3"));
        // Kept as a controller, unlike open(), so the test can later pause, stop, restart and
        // resume this same activity; no permission is granted yet, so the first tap asks for it.
        ActivityController<IdentifyMusicActivity> controller = Robolectric.buildActivity(IdentifyMusicActivity.class).setup();
        Activity screen = controller.get();
        tap(screen);
        // Denied while it may be asked again: the snackbar's Grant brings the rationale first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MICROPHONE[0], true);
        answerMicrophoneRequest(screen, false);
        button(screen, R.string.action_grant).performClick();
        // Posted work from the Grant click must run before the rationale dialog can be read.
        idle();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.record_audio_permission_rationale), shadowOf(rationale).getMessage());
        // Accepting the rationale asks for the permission again, and this time the answer grants
        // it and listening starts.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answerMicrophoneRequest(screen, true);
        assertEquals(app.getString(R.string.identification_listening), text(screen, R.id.identification_status_tv));
        // Consumes the started song screen so it cannot be mistaken for the settings intent in the
        // second half.
        awaitIdentified(screen);

        // Denied for good: the snackbar leads to the app's settings, and the screen retries on return.
        shadowOf(app).denyPermissions(MICROPHONE);
        // Both steps matter: the first half left the permission granted, and the false rationale
        // flag is what sets this case apart from the Grant case above.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MICROPHONE[0], false);
        tap(screen);
        answerMicrophoneRequest(screen, false);
        button(screen, R.string.action_settings).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Going to settings and back is played out on the same activity, with the permission
        // granted while it is stopped; on resume the screen starts listening again without another
        // tap.
        controller.pause().stop();
        shadowOf(app).grantPermissions(MICROPHONE);
        controller.restart().resume();
        assertEquals(app.getString(R.string.identification_listening), text(screen, R.id.identification_status_tv));
    }

    @Test
    public void preRecordingStartsWhenTheScreenOpens() throws Exception {
        shadowOf(app).grantPermissions(MICROPHONE);
        Host.microphone(new File(music, "03_northern_road.mp3"));
        Activity screen = open();
        // The microphone goes quiet after opening: the pre-recorded sample is identified.
        Host.microphone(new File(music, "missing.mp3"));
        tap(screen);
        awaitIdentified(screen);

        bc realm = bc.m();
        // With pre-recording turned off in the stored identification settings, the same steps
        // leave nothing recorded and end in the recording error toast.
        SettingsModelProvider.getMusicIdentificationSettings(realm).setPrerecordingEnabled(false);
        realm.close();
        Host.microphone(new File(music, "03_northern_road.mp3"));
        screen = open();
        Host.microphone(new File(music, "missing.mp3"));
        tap(screen);
        Host.await(() -> app.getString(R.string.error_identification_recording).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity open() {
        // setup() takes a new instance through create, start and resume, so each call returns a
        // fresh, visible screen.
        return Robolectric.buildActivity(IdentifyMusicActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity screen) {
        // Posted main-thread work runs first, so the click lands on a screen whose state is
        // current.
        idle();
        screen.findViewById(R.id.start_stop_music_identification_iv).performClick();
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView or the cast fails; toString drops any styling spans.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent awaitIdentified(Activity screen) throws InterruptedException {
        Host.await(() -> {
            // peek leaves the intent in place until it matches, and only then does
            // getNextStartedActivity remove and return it.
            Intent latest = shadowOf(screen).peekNextStartedActivity();
            return latest != null && latest.getComponent() != null
                    && latest.getComponent().getClassName().equals(IdentifiedMusicActivity.class.getName());
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The system's permission screen answers the app's request for the microphone. */
    private void answerMicrophoneRequest(Activity screen, boolean granted) {
        // The permission request shows up as a started intent whose action and requested names
        // must match the microphone request.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertArrayEquals(MICROPHONE, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Granting before the result arrives keeps the app's own permission check in line with the
        // answer it receives.
        if (granted) {
            shadowOf(app).grantPermissions(MICROPHONE);
        }
        // Names and grant codes go in parallel arrays; RESULT_OK is sent even for a denial, since
        // the denial lives in the codes.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", MICROPHONE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    private static Button button(Activity screen, int textRes) {
        // Searching from the decor view covers the whole window, so buttons outside the activity's
        // layout, such as a snackbar action, are found too.
        return find((ViewGroup) screen.getWindow().getDecorView(), screen.getString(textRes));
    }

    /**
     * Depth-first search in child order that returns the first Button whose text equals the given
     * one, or null when none does; contentEquals compares text regardless of the CharSequence type
     * holding it.
     */
    private static Button find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) return (Button) child;
            Button inside = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (inside != null) return inside;
        }
        return null;
    }
}
