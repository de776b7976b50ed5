package com.prisator.fxmusicplayer;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (not part of the test run): {@code mvn -B -ntp test -Dtest=Start -Dmusic=FOLDER
 * [-Dtap=Songs,Blue Hour]} starts the app on the songs of FOLDER (the test songs without it), taps
 * what shows each text of -Dtap in turn ("hint=text" types into a field) on the app's screen the last
 * tap opened, if any (the one below, with its result, when it closes), and prints what the screen shows after each step, with the screen it opened and its message (toast).
 * -Drec.microphone.file=SONG is what music identification hears; -Dmetadata.catalogue=FILE is what the
 * metadata server knows (the test songs' catalogue without it).
 */
@RunWith(AppTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String music = System.getProperty("music");
        File folder = music == null ? Host.music() : Host.mediaLibrary(new File(music));
        // Music identification: the recognition stand-in on loopback; the microphone hears
        // -Drec.microphone.file, else the folder's first song; the permission is granted.
        Host.recognitionServer();
        if (System.getProperty("rec.microphone.file") == null) {
            File[] songs = folder.listFiles((dir, name) -> name.endsWith(".mp3"));
            java.util.Arrays.sort(songs);
            if (songs.length > 0) Host.microphone(songs[0]);
        }
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Metadata and images: the metadata stand-in on loopback, answering from the catalogue.
        String catalogue = System.getProperty("metadata.catalogue");
        Host.metadataServer(catalogue != null ? new File(catalogue)
                : new File(Start.class.getResource("/metadata/catalogue.json").toURI()));
        Activity home = Host.launch(true).get();
        java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
        System.out.println(Host.settled(home));
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.isEmpty()) {
                int toasts = ShadowToast.shownToastCount();
                Host.tap(home, text.trim());
                String screen = Host.settled(home);
                // the next taps go to a screen of the app it opened once the tap's work is done
                Activity next = Host.follow(), tapped = home;
                if (next != null) {
                    below.push(home);
                    home = next;
                } else if (home.isFinishing() && !below.isEmpty()) {
                    // a screen that closed (back) shows the one it was opened from, with its result
                    home = below.pop();
                    Host.back(home, tapped);
                }
                // a screen the system re-created (a theme change) goes on as its new instance
                home = Host.live(home);
                screen = home != tapped ? Host.settled(home) : screen;
                String opened = next != null ? next.getComponentName().getShortClassName() : Host.opened();
                System.out.println("(tapped " + text.trim() + ")\n" + (opened == null ? "" : "Opened: " + opened + "\n")
                        + (ShadowToast.shownToastCount() > toasts ? "Toast: " + ShadowToast.getTextOfLatestToast() + "\n" : "")
                        + screen);
            }
        }
    }
}
