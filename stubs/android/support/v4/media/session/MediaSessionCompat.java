// Stand-in for the support library's MediaSessionCompat: wraps android.media.session.MediaSession; in-process controllers reach it through its token.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.j;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class MediaSessionCompat {
    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1, FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    // The framework session serves system clients; under Robolectric it is inert, so the app's own
    // controllers read the state kept here (like the support library's extra binder does).
    final MediaSession fw;
    private final Token token;
    final Map<c_2.a_2, Handler> listeners = new LinkedHashMap<>();
    private Callback callback;
    private Handler handler;
    m state;
    j metadata;
    List<QueueItem> queue;

    public MediaSessionCompat(Context context, String tag) {
        fw = new MediaSession(context, tag);
        token = new e.g(fw.getSessionToken(), new Extra(this));
    }

    public Token getSessionToken() {
        return token;
    }

    public void setCallback(Callback cb) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        callback = cb;
        if (cb != null) {
            cb.session = this;
        }
        fw.setCallback(cb == null ? null : cb.fw, handler);
    }

    public void setFlags(int flags) {
        fw.setFlags(flags);
    }

    public void setActive(boolean active) {
        fw.setActive(active);
    }

    public void setPlaybackState(PlaybackStateCompat s) {
        final m st = (m) s;
        state = st;
        fw.setPlaybackState(s == null ? null : s.fw);
        notifyControllers(c -> c.a(st));
    }

    public void setMetadata(MediaMetadataCompat md) {
        final j meta = (j) md;
        metadata = meta;
        fw.setMetadata(md == null ? null : md.fw);
        notifyControllers(c -> c.a(meta));
    }

    public void setQueue(List<? extends QueueItem> items) {
        final List<QueueItem> q = items == null ? null : Collections.unmodifiableList(new ArrayList<>(items));
        queue = q;
        List<MediaSession.QueueItem> out = null;
        if (q != null) {
            out = new ArrayList<>();
            for (QueueItem item : q) {
                out.add(item.fw);
            }
        }
        fw.setQueue(out);
        notifyControllers(c -> c.a(q));
    }

    public void release() {
        fw.release();
        notifyControllers(c -> c.a());
        listeners.clear();
    }

    private void notifyControllers(Consumer<c_2.a_2> event) {
        for (Map.Entry<c_2.a_2, Handler> l : new ArrayList<>(listeners.entrySet())) {
            l.getValue().post(() -> event.accept(l.getKey()));
        }
    }

    /** Runs a controller's command on the session callback's thread, as a binder call would. */
    void post(Consumer<Callback> command) {
        if (handler != null) {
            handler.post(() -> {
                if (callback != null) {
                    command.accept(callback);
                }
            });
        }
    }

    public abstract static class Callback {
        MediaSessionCompat session;
        // Calls from system controllers (media keys, car, assistant) arrive here.
        final MediaSession.Callback fw = new MediaSession.Callback() {
            @Override
            public void onCommand(String command, Bundle args, ResultReceiver cb) {
                Callback.this.onCommand(command, args, cb);
            }

            @Override
            public boolean onMediaButtonEvent(Intent intent) {
                return Callback.this.onMediaButtonEvent(intent);
            }

            @Override
            public void onPlay() {
                Callback.this.onPlay();
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                Callback.this.onPlayFromMediaId(mediaId, extras);
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                Callback.this.onPlayFromSearch(query, extras);
            }

            @Override
            public void onSkipToQueueItem(long id) {
                Callback.this.onSkipToQueueItem(id);
            }

            @Override
            public void onPause() {
                Callback.this.onPause();
            }

            @Override
            public void onSkipToNext() {
                Callback.this.onSkipToNext();
            }

            @Override
            public void onSkipToPrevious() {
                Callback.this.onSkipToPrevious();
            }

            @Override
            public void onFastForward() {
                Callback.this.onFastForward();
            }

            @Override
            public void onRewind() {
                Callback.this.onRewind();
            }

            @Override
            public void onStop() {
                Callback.this.onStop();
            }

            @Override
            public void onSeekTo(long pos) {
                Callback.this.onSeekTo(pos);
            }

            @Override
            public void onCustomAction(String action, Bundle extras) {
                Callback.this.onCustomAction(action, extras);
            }
        };

        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        }

        /** Default handling: a media key runs the matching callback if the state allows it. */
        public boolean onMediaButtonEvent(Intent intent) {
            KeyEvent ke = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (session == null || ke == null || ke.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            m st = session.state;
            long actions = st == null ? 0 : st.getActions();
            switch (ke.getKeyCode()) {
                // Each press acts at once here, unlike the support library, which holds a
                // play/pause or headset press briefly to tell a single tap from a double tap that
                // skips to the next track.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    return st != null && st.a == PlaybackStateCompat.STATE_PLAYING
                            ? run(actions, PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE, this::onPause)
                            : run(actions, PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE, this::onPlay);
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    return run(actions, PlaybackStateCompat.ACTION_PLAY, this::onPlay);
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    return run(actions, PlaybackStateCompat.ACTION_PAUSE, this::onPause);
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    return run(actions, PlaybackStateCompat.ACTION_SKIP_TO_NEXT, this::onSkipToNext);
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    return run(actions, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, this::onSkipToPrevious);
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    return run(actions, PlaybackStateCompat.ACTION_STOP, this::onStop);
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    return run(actions, PlaybackStateCompat.ACTION_FAST_FORWARD, this::onFastForward);
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    return run(actions, PlaybackStateCompat.ACTION_REWIND, this::onRewind);
                default:
                    return false;
            }
        }

        private static boolean run(long actions, long needed, Runnable r) {
            if ((actions & needed) == 0) {
                return false;
            }
            r.run();
            return true;
        }

        public void onPlay() {
        }

        public void onPlayFromMediaId(String mediaId, Bundle extras) {
        }

        public void onPlayFromSearch(String query, Bundle extras) {
        }

        public void onSkipToQueueItem(long id) {
        }

        public void onPause() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onFastForward() {
        }

        public void onRewind() {
        }

        public void onStop() {
        }

        public void onSeekTo(long pos) {
        }

        public void onCustomAction(String action, Bundle extras) {
        }
    }

    public static class QueueItem {
        final MediaSession.QueueItem fw;
        private final MediaDescriptionCompat description;

        public QueueItem(MediaDescriptionCompat description, long id) {
            this.description = description;
            fw = new MediaSession.QueueItem(description.fw, id);
        }

        public MediaDescriptionCompat getDescription() {
            return description;
        }
    }

    /** Carries the session to in-process controllers inside a Bundle, like the support extra binder. */
    static final class Extra extends Binder {
        final MediaSessionCompat session;

        Extra(MediaSessionCompat session) {
            this.session = session;
        }
    }

    public static class Token {
        final MediaSession.Token fw;
        final MediaSessionCompat session;

        Token(MediaSession.Token fw, IBinder extra) {
            this.fw = fw;
            session = extra instanceof Extra ? ((Extra) extra).session : null;
        }

        public Object getToken() {
            return fw;
        }

        public IBinder getExtraBinder() {
            return session == null ? null : new Extra(session);
        }
    }
}
