package com.prisator.fxmusicplayer;

import android.content.ContentProvider;

import com.android.providers.media.MediaProvider;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import recognition.server.RecognitionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone, for tests and the start: the media library on a music folder.
 */
public final class Host {

    private static HttpServer recognition;

    private Host() {
    }

    /** A fresh copy of the test songs (tests may delete them), scanned into the media library. */
    public static File music() throws IOException {
        File dir = Files.createTempDirectory("music").toFile();
        for (String name : new String[]{"01_morning_light.mp3", "02_evening_tide.mp3", "03_northern_road.mp3",
                "04_iron_steps.mp3", "05_blue_hour.mp3", "untagged.mp3"}) {
            Files.copy(Host.class.getResourceAsStream("/music/" + name), new File(dir, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        return mediaLibrary(dir);
    }

    /** Registers the media library stand-in on the folder, as the phone's media provider. */
    public static File mediaLibrary(File dir) {
        System.setProperty("media.music.dir", dir.getAbsolutePath());
        ContentProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // RingtoneManager asks for the volume-qualified authority.
        ShadowContentResolver.registerProviderInternal("0@media", media);
        return dir;
    }

    /** Starts the recognition stand-in server on loopback (once) and points the client at it. */
    public static void recognitionServer() throws IOException {
        if (recognition == null) {
            recognition = RecognitionServer.start();
        }
        System.setProperty("rec.server.url", "http://127.0.0.1:" + recognition.getAddress().getPort());
    }

    /** The audio file the recognition client's microphone hears. */
    public static void microphone(File sample) {
        System.setProperty("rec.microphone.file", sample.getAbsolutePath());
    }

    /** Runs the main looper until the condition holds, while background work (AsyncTasks) goes on. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
