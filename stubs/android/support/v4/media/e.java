// Stand-in for MediaBrowserServiceCompat (obfuscated name e) and its Result (e.h), over android.service.media.MediaBrowserService.
package android.support.v4.media;

import android.media.browse.MediaBrowser;
import android.service.media.MediaBrowserService;

import java.util.List;

public abstract class e extends MediaBrowserService {
    public static class h<T> {
        private final MediaBrowserService.Result<List<MediaBrowser.MediaItem>> fw;

        h(MediaBrowserService.Result<List<MediaBrowser.MediaItem>> fw) {
            this.fw = fw;
        }

        /** sendResult */
        public void a(T items) {
            send((List<?>) items);
        }

        void send(List<?> items) {
            fw.sendResult(MediaBrowserServiceCompat.toFramework(items));
        }
    }
}
