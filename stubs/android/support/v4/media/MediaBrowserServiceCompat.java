// Stand-in for the support library's MediaBrowserServiceCompat: an android.service.media.MediaBrowserService with the compat root and result types.
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaBrowserServiceCompat extends e {
    static final String KEY_SESSION_BINDER = "extra_session_binder";

    /** Put into every root's extras; filled by setSessionToken, which may come after a connect. */
    static final class Holder extends Binder {
        IBinder extra;
    }

    private final Holder holder = new Holder();

    /**
     * Takes only the package name here, while the support library's abstract onGetRoot also takes
     * the client uid and the root hints; this stub drops them before calling down.
     */
    public abstract BrowserRoot onGetRoot(String clientPackageName);

    public abstract void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result);

    @Override
    public MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        BrowserRoot root = onGetRoot(clientPackageName);
        if (root == null) {
            return null;
        }
        Bundle extras = root.extras == null ? new Bundle() : new Bundle(root.extras);
        extras.putBinder(KEY_SESSION_BINDER, holder);
        return new MediaBrowserService.BrowserRoot(root.rootId, extras);
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
        onLoadChildren(parentId, new Result<>(result));
    }

    public void setSessionToken(MediaSessionCompat.Token token) {
        holder.extra = token.getExtraBinder();
        setSessionToken((android.media.session.MediaSession.Token) token.getToken());
    }

    public static class BrowserRoot {
        final String rootId;
        final Bundle extras;

        public BrowserRoot(String rootId, Bundle extras) {
            this.rootId = rootId;
            this.extras = extras;
        }
    }

    /** Also an e.h of a_2.i lists, which the browse helpers take; both spellings send the same way. */
    public static class Result<T> extends e.h<List<a_2.i>> {
        Result(MediaBrowserService.Result<List<MediaBrowser.MediaItem>> fw) {
            super(fw);
        }

        public void sendResult(T items) {
            send((List<?>) items);
        }
    }

    static List<MediaBrowser.MediaItem> toFramework(List<?> items) {
        if (items == null) {
            return null;
        }
        List<MediaBrowser.MediaItem> out = new ArrayList<>();
        for (Object item : items) {
            out.add(((MediaBrowserCompat.MediaItem) item).fw);
        }
        return out;
    }
}
