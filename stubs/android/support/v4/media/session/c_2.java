// Stand-in for MediaControllerCompat (obfuscated name c_2) and its Callback (c_2.a_2).
package android.support.v4.media.session;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.j;

import java.util.List;

public class c_2 extends MediaControllerCompat {
    /** The support library's controller impl: its a(...) methods (un)register callbacks. */
    public final c_2 a = this;

    public c_2(Context context, MediaSessionCompat.Token token) throws RemoteException {
        super(context, token);
    }

    /** getTransportControls */
    public TransportControls a() {
        return getTransportControls();
    }

    /** getPlaybackState */
    public m b() {
        return session.state;
    }

    /** getMetadata */
    public j c() {
        return session.metadata;
    }

    /** getQueue */
    public List<MediaSessionCompat.QueueItem> d() {
        return session.queue;
    }

    /** sendCommand */
    public void a(String command, Bundle args, ResultReceiver cb) {
        session.post(c -> c.onCommand(command, args, cb));
    }

    /** registerCallback: events are posted to the handler. */
    public void a(a_2 callback, Handler handler) {
        session.listeners.put(callback, handler);
    }

    /** unregisterCallback */
    public void a(a_2 callback) {
        session.listeners.remove(callback);
    }

    public static class a_2 {
        /** onSessionDestroyed */
        public void a() {
        }

        /** onSessionEvent */
        public void a(String event) {
        }

        /** onQueueChanged */
        public void a(List<MediaSessionCompat.QueueItem> queue) {
        }

        /** onExtrasChanged */
        public void b() {
        }

        /** onMetadataChanged */
        public void a(j metadata) {
        }

        /** onPlaybackStateChanged */
        public void a(m state) {
        }
    }
}
