// Stand-in for the support library's MediaControllerCompat: a controller of an in-process MediaSessionCompat, found through its token.
package android.support.v4.media.session;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.function.Consumer;

public class MediaControllerCompat {
    final MediaSessionCompat session;
    private final TransportControls controls = new TransportControls();

    public MediaControllerCompat(Context context, MediaSessionCompat.Token token) throws RemoteException {
        // Robolectric's framework MediaController sees no session state, so only the in-process
        // session (carried by the token) can be controlled.
        if (token == null || token.session == null) {
            // A null token also ends here as a RemoteException, where the support library throws
            // IllegalArgumentException.
            throw new RemoteException("No session in this process for " + token);
        }
        session = token.session;
    }

    public TransportControls getTransportControls() {
        return controls;
    }

    public final class TransportControls {
        private void send(Consumer<MediaSessionCompat.Callback> command) {
            session.post(command);
        }

        /** play */
        public void a() {
            send(MediaSessionCompat.Callback::onPlay);
        }

        /** pause */
        public void b() {
            send(MediaSessionCompat.Callback::onPause);
        }

        /** fastForward */
        public void c() {
            send(MediaSessionCompat.Callback::onFastForward);
        }

        /** skipToNext */
        public void d() {
            send(MediaSessionCompat.Callback::onSkipToNext);
        }

        /** rewind */
        public void e() {
            send(MediaSessionCompat.Callback::onRewind);
        }

        /** skipToPrevious */
        public void f() {
            send(MediaSessionCompat.Callback::onSkipToPrevious);
        }

        /** seekTo */
        public void b(long pos) {
            send(cb -> cb.onSeekTo(pos));
        }

        /** sendCustomAction(action, null) */
        public void a(String action) {
            send(cb -> cb.onCustomAction(action, null));
        }

        public void skipToQueueItem(long id) {
            send(cb -> cb.onSkipToQueueItem(id));
        }

        public void playFromMediaId(String mediaId, Bundle extras) {
            send(cb -> cb.onPlayFromMediaId(mediaId, extras));
        }

        public void playFromSearch(String query, Bundle extras) {
            send(cb -> cb.onPlayFromSearch(query, extras));
        }
    }
}
