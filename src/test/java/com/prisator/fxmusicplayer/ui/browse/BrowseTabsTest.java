/*
 * Checks what the home tabs show when the media library is empty and when its queries fail. One
 * test points the library at a new empty directory and visits each tab for its empty message. The
 * other launches on the sample music, then registers FailingLibrary for the media authority so the
 * Songs and Genres tabs show their errors. It calls Host.music() again before Retry reloads
 * Genres.
 */
package com.prisator.fxmusicplayer.ui.browse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowContentResolver;

/** The list tabs' empty and error states, and the retry after an error. */
@RunWith(AppTestRunner.class)
public class BrowseTabsTest {

    private static void assertShows(String screen, String text) {
        // The whole screen text is the failure message, so a miss shows what was on screen.
        assertTrue(screen, screen.contains(text));
    }

    @Test
    public void anEmptyLibraryShowsEachTabsEmptyMessage() throws Exception {
        // A fresh temp directory holds no files, so no tab has anything to list.
        Host.mediaLibrary(Files.createTempDirectory("empty").toFile());
        Activity home = Host.launch(true).get();
        assertShows(Host.settled(home), "No suggestions yet");
        String[][] tabs = {{"Songs", "No songs"}, {"Albums", "No albums"}, {"Artists", "No artists"},
                {"Genres", "No genres"}, {"Playlists", "No playlists"}};
        for (String[] tab : tabs) {
            Host.tap(home, tab[0]);
            assertShows(Host.settled(home), tab[1]);
        }
    }

    @Test
    public void aFailingLibraryShowsTheErrorUntilARetryLoads() throws Exception {
        Host.music();
        Activity home = Host.launch(true).get();
        // Registered after launch, so the home screen has already loaded; the tab queries that
        // follow reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new FailingLibrary());
        Host.tap(home, "Songs");
        assertShows(Host.settled(home), "Could not load the songs\n[Retry]\n");
        Host.tap(home, "Genres");
        assertShows(Host.settled(home), "Could not load the genres\n[Retry]\n");

        Host.music();
        Host.tap(home, "Retry");
        // Retry reloads the Genres tab, the one shown, which now lists Rock with its two songs.
        assertShows(Host.settled(home), "- Rock  2 songs  [More options]\n");
    }

    /** A media library that answers no query, as a failing media provider does. */
    public static class FailingLibrary extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null cursor is the failure the tabs turn into their error message.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
