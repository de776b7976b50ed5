package com.prisator.fxmusicplayer.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.service.media.MediaBrowserService;
import android.support.v4.b.ag;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.a_2;
import android.support.v4.media.i;
import android.support.v4.media.j;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.c_2;
import android.support.v4.media.session.e;
import android.support.v4.media.session.m;
import android.support.v7.app.p;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.paperdb.Paper;

/** The media, notification and Paper stand-ins driven the way the playback service and MediaActivity use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportMediaStandInTest {
    static final StringBuilder log = new StringBuilder();

    public static class Service extends MediaBrowserServiceCompat {
        MediaSessionCompat session;

        @Override
        public BrowserRoot onGetRoot(String clientPackageName) {
            return new BrowserRoot("ROOT", null);
        }

        @Override
        public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
            // the browse helpers take the same result as an e.h of a_2.i lists
            android.support.v4.media.e.h<List<a_2.i>> asObf = result;
            i.a_2 b = new i.a_2();
            b.a = parentId + ":1";
            b.b = "Title";
            asObf.a(Collections.singletonList(new a_2.i(b.a(), 2)));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browserControllerAndSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.setupService(Service.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Service.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        log.setLength(0);
        a_2 browser = new a_2(app, new ComponentName(app, Service.class), new a_2.b_2() {
            @Override
            public void a() {
                log.append("connected;");
            }
        });
        browser.b.c();
        idle();

        // The token comes after the connect, as ACTION_SETUP may.
        MediaSessionCompat session = new MediaSessionCompat(app, "test");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                log.append("play;");
            }

            @Override
            public void onSkipToQueueItem(long id) {
                log.append("item ").append(id).append(';');
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                log.append(action).append(';');
            }

            @Override
            public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                cb.send(101, extras);
            }
        });
        service.setSessionToken(session.getSessionToken());
        idle();
        assertTrue(browser.a());
        assertEquals("connected;", log.toString());

        c_2 controller = new c_2(app, browser.b.f());
        List<Object> events = new ArrayList<>();
        controller.a.a(new c_2.a_2() {
            @Override
            public void a(m state) {
                events.add(state);
            }

            @Override
            public void a(j metadata) {
                events.add(metadata);
            }

            @Override
            public void a(List<MediaSessionCompat.QueueItem> queue) {
                events.add(queue);
            }
        }, new Handler());

        Bundle extras = new Bundle();
        extras.putInt("KEY_CURRENT_REPEAT_MODE", 2);
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 1234, 1f)
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE)
                .addCustomAction(new PlaybackStateCompat.CustomAction.Builder("A", "a", 1).build())
                .setErrorMessage("oops").setExtras(extras).build());
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "7")
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, "Song")
                .putLong("KEY_POPULAR_SWATCH_RGB", 0xff00ff).build());
        i.a_2 d = new i.a_2();
        d.a = "7";
        d.b = "Song";
        d.c = "Artist";
        session.setQueue(Collections.singletonList(new e.e_2(d.a(), 7)));
        idle();

        assertEquals(3, events.size());
        m state = controller.b();
        assertEquals(3, state.a);
        assertEquals(1234, state.b);
        assertEquals("oops", state.g.toString());
        assertEquals(2, state.k.getInt("KEY_CURRENT_REPEAT_MODE"));
        assertEquals("Song", controller.c().a(MediaMetadataCompat.METADATA_KEY_TITLE).toString());
        assertEquals(0xff00ff, controller.c().getLong("KEY_POPULAR_SWATCH_RGB"));
        MediaDescriptionCompat desc = controller.d().get(0).getDescription();
        assertEquals("7", desc.getMediaId());
        assertEquals("Artist", desc.getSubtitle().toString());

        log.setLength(0);
        controller.a().a();
        controller.getTransportControls().skipToQueueItem(7);
        controller.a().a("ACTION_CUSTOM_TOGGLE_REPEAT_MODE");
        Bundle[] reply = new Bundle[1];
        Bundle args = new Bundle();
        args.putString("CUSTOM_COMMAND_ACTION", "X");
        controller.a("CUSTOM_COMMAND_HANDLER_SERVICE", args, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                reply[0] = data;
            }
        });
        idle();
        assertEquals("play;item 7;ACTION_CUSTOM_TOGGLE_REPEAT_MODE;", log.toString());
        assertEquals("X", reply[0].getString("CUSTOM_COMMAND_ACTION"));

        // A media key: PLAY is allowed by the state's actions, NEXT is not.
        log.setLength(0);
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        assertNotNull(MediaButtonReceiver.handleIntent(session, key));
        MediaButtonReceiver.handleIntent(session, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        idle();
        assertEquals("play;", log.toString());

        // Browsing through the framework MediaBrowser reaches onLoadChildren and its result.
        List<MediaBrowser.MediaItem> children = new ArrayList<>();
        MediaBrowser fw = new MediaBrowser(app, new ComponentName(app, Service.class), new MediaBrowser.ConnectionCallback() {
        }, null);
        fw.connect();
        idle();
        fw.subscribe("CHILD_SONGS", new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> items) {
                children.addAll(items);
            }
        });
        idle();
        assertEquals(1, children.size());
        assertEquals("CHILD_SONGS:1", children.get(0).getMediaId());
        assertTrue(children.get(0).isPlayable());

        session.release();
        browser.b.d();
        idle();
        assertFalse(browser.a());
    }

    @Test
    public void notificationHasTheActionsInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent pi = PendingIntent.getBroadcast(app, 1, new Intent("x"), PendingIntent.FLAG_IMMUTABLE);
        p.b_2 builder = new p.b_2(app, "playback").setSmallIcon(android.R.drawable.ic_media_play)
                .setStyle(new p.MediaStyle().setShowActionsInCompactView(0, 1)
                        .setMediaSession(new MediaSessionCompat(app, "n").getSessionToken()));
        builder.a(new ag.a_2(1, "prev", pi)).a(new ag.a_2(2, "play", pi));
        builder.v.clear();
        builder.a(new ag.a_2(3, "next", pi)).a(new ag.a_2(4, "fav", pi));
        Notification n = builder.build();
        assertEquals(2, n.actions.length);
        assertEquals("next", n.actions[0].title.toString());
    }

    @Test
    public void shakeAndFloatingWidget() {
        int[] shakes = new int[1];
        com.f.a.a_2 detector = new com.f.a.a_2(() -> shakes[0]++);
        for (int n = 0; n < 8; n++) {
            detector.onSensorChanged(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{n % 2 == 0 ? 20 : -20, 0, 0}).setTimestamp(n * 50_000_000L).build());
        }
        assertEquals(1, shakes[0]);

        Application app = RuntimeEnvironment.getApplication();
        com.b.a.a_2.b_2 builder = new com.b.a.a_2.b_2(app);
        com.b.a.a_2 widget = new com.b.a.a_2(builder, (byte) 0);
        StringBuilder clicks = new StringBuilder();
        widget.e.a(new com.b.a.a_2.e() {
            public boolean a() { return false; }
            public void b() { clicks.append("prev;"); }
            public void c() { }
            public boolean d() { clicks.append("play;"); return false; }
            public void e() { clicks.append("next;"); }
            public void f() { }
            public void g() { clicks.append("album;"); }
        });
        widget.show(0, 0);
        assertTrue(widget.v);
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(app.getSystemService("window"));
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) wm.getViews().get(0)).getChildAt(0);
        for (int n = 0; n < row.getChildCount(); n++) {
            row.getChildAt(n).performClick();
        }
        assertEquals("album;prev;play;next;", clicks.toString());
        widget.a(true);
        assertFalse(widget.v);
    }

    public static final class Stored {
        public final ArrayList<String> names = new ArrayList<>();
        public transient List<String> derived = new ArrayList<>();
        public int index;

        Stored() {
        }
    }

    @Test
    public void paperRoundTrip() {
        Paper.init(RuntimeEnvironment.getApplication());
        Stored s = new Stored();
        s.names.add("a");
        s.index = 3;
        assertFalse(Paper.book().exist("k"));
        assertNull(Paper.book().read("k"));
        Paper.book().write("k", s);
        Stored back = Paper.book().read("k");
        assertEquals(s.names, back.names);
        assertEquals(3, back.index);
        assertNotNull(back.derived);
        Paper.book().delete("k");
        assertFalse(Paper.book().exist("k"));
    }
}
