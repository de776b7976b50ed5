// Stand-in for the support library's MediaDescriptionCompat: a wrapper of android.media.MediaDescription.
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaDescriptionCompat {
    public final MediaDescription fw;

    MediaDescriptionCompat(MediaDescription fw) {
        this.fw = fw;
    }

    public String getMediaId() {
        return fw.getMediaId();
    }

    public CharSequence getTitle() {
        return fw.getTitle();
    }

    public CharSequence getSubtitle() {
        return fw.getSubtitle();
    }

    public static class Builder {
        private final MediaDescription.Builder b = new MediaDescription.Builder();

        public Builder setMediaId(String id) {
            b.setMediaId(id);
            return this;
        }

        public Builder setTitle(CharSequence t) {
            b.setTitle(t);
            return this;
        }

        public Builder setSubtitle(CharSequence t) {
            b.setSubtitle(t);
            return this;
        }

        public Builder setDescription(CharSequence t) {
            b.setDescription(t);
            return this;
        }

        public Builder setIconUri(Uri uri) {
            b.setIconUri(uri);
            return this;
        }

        public MediaDescriptionCompat build() {
            return new i(b.build());
        }
    }
}
