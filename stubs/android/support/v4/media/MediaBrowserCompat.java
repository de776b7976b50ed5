// Stand-in for the support library's MediaBrowserCompat: MediaItem over android.media.browse.MediaBrowser.MediaItem (the browser itself is a_2).
package android.support.v4.media;

import android.media.browse.MediaBrowser;

public class MediaBrowserCompat {
    public static class MediaItem {
        public static final int FLAG_PLAYABLE = MediaBrowser.MediaItem.FLAG_PLAYABLE;

        final MediaBrowser.MediaItem fw;

        public MediaItem(MediaDescriptionCompat description, int flags) {
            fw = new MediaBrowser.MediaItem(description.fw, flags);
        }
    }
}
