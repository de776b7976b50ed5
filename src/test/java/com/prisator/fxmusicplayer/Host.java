package com.prisator.fxmusicplayer;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.service.media.MediaBrowserService;

import com.android.providers.media.MediaProvider;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.jaudiotagger.audio.AudioFileIO;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import metadata.server.MetadataServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone, for tests and the start: the media library on a music folder.
 */
public final class Host {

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

    private static HttpServer metadata;

    /** Starts the metadata stand-in server on loopback (once), answering from the catalogue; points the app at it. */
    public static void metadataServer(File catalogue) throws IOException {
        System.setProperty("metadata.catalogue", catalogue.getAbsolutePath());
        if (metadata == null) {
            metadata = MetadataServer.start();
        }
        FxPlayerApplication.getSharedHelper().baseUrl = System.getProperty("metadata.server.url");
    }

    private static final Map<String, Service> services = new HashMap<>();

    /**
     * Creates the playback service (and forgets services created before), lets MediaPlayer play the
     * library's songs, and hands the service's binder to bindService as the system does.
     */
    public static MusicPlayerService playbackService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        services.clear();
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        MusicPlayerService service = (MusicPlayerService) service(MusicPlayerService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        return service;
    }

    /** Delivers the intents the app started (startService) to their services, creating them once. */
    public static void deliverStartedServices() throws Exception {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service(i.getComponent().getClassName()).onStartCommand(i, 0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Service service(String name) throws Exception {
        Service service = services.get(name);
        if (service == null) {
            service = Robolectric.setupService((Class<Service>) Class.forName(name));
            services.put(name, service);
        }
        return service;
    }

    /** A library song's media info for MediaPlayer: its duration, read from the file. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        Application app = RuntimeEnvironment.getApplication();
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA}, null, null, null)) {
            while (c.moveToNext()) {
                if (source.equals(DataSource.toDataSource(app,
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0))))) {
                    double seconds = AudioFileIO.read(new File(c.getString(1))).getAudioHeader().getPreciseTrackLength();
                    return new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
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
