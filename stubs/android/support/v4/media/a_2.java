// Stand-in for MediaBrowserCompat (obfuscated name a_2): a wrapper of android.media.browse.MediaBrowser, with callback a_2.b_2 and MediaItem a_2.i.
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.e;

public class a_2 extends MediaBrowserCompat {
    /** The support library's browser impl: c() connect, d() disconnect, f() session token. */
    public final a_2 b = this;
    private final MediaBrowser fw;

    public a_2(Context context, ComponentName service, b_2 callback) {
        fw = new MediaBrowser(context, service, new MediaBrowser.ConnectionCallback() {
            @Override
            public void onConnected() {
                callback.a();
            }

            @Override
            public void onConnectionSuspended() {
                callback.b();
            }

            @Override
            public void onConnectionFailed() {
                callback.c();
            }
        }, null);
    }

    /** isConnected */
    public boolean a() {
        return fw.isConnected();
    }

    public void c() {
        fw.connect();
    }

    public void d() {
        fw.disconnect();
    }

    /** getSessionToken, with the in-process session the service put into the root extras. */
    public e.g f() {
        Bundle extras = fw.getExtras();
        IBinder holder = extras == null ? null : extras.getBinder(MediaBrowserServiceCompat.KEY_SESSION_BINDER);
        IBinder extra = holder instanceof MediaBrowserServiceCompat.Holder
                ? ((MediaBrowserServiceCompat.Holder) holder).extra : null;
        return new e.g(fw.getSessionToken(), extra);
    }

    /** ConnectionCallback: a() connected, b() suspended, c() failed. */
    public static class b_2 {
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }

    public static class i extends MediaItem {
        public i(MediaDescriptionCompat description, int flags) {
            super(description, flags);
        }
    }
}
