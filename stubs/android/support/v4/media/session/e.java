// Stand-in for MediaSessionCompat (obfuscated name e): QueueItem e.e_2 and Token e.g, the instances the stand-ins create.
package android.support.v4.media.session;

import android.media.session.MediaSession;
import android.os.IBinder;
import android.support.v4.media.MediaDescriptionCompat;

public abstract class e extends MediaSessionCompat {
    private e() {
        super(null, null);
    }

    public static class e_2 extends QueueItem {
        public e_2(MediaDescriptionCompat description, long id) {
            super(description, id);
        }
    }

    public static class g extends Token {
        public g(MediaSession.Token fw, IBinder extra) {
            super(fw, extra);
        }
    }
}
