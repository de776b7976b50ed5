// Stand-in for the support library's MediaMetadataCompat: a wrapper of android.media.MediaMetadata.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaMetadata;

public class MediaMetadataCompat {
    public static final String METADATA_KEY_TITLE = MediaMetadata.METADATA_KEY_TITLE;
    public static final String METADATA_KEY_ARTIST = MediaMetadata.METADATA_KEY_ARTIST;
    public static final String METADATA_KEY_ALBUM = MediaMetadata.METADATA_KEY_ALBUM;
    public static final String METADATA_KEY_DURATION = MediaMetadata.METADATA_KEY_DURATION;
    public static final String METADATA_KEY_ALBUM_ART = MediaMetadata.METADATA_KEY_ALBUM_ART;
    public static final String METADATA_KEY_MEDIA_ID = MediaMetadata.METADATA_KEY_MEDIA_ID;

    public final MediaMetadata fw;

    MediaMetadataCompat(MediaMetadata fw) {
        this.fw = fw;
    }

    public CharSequence getText(String key) {
        return fw.getText(key);
    }

    /** getText */
    public CharSequence a(String key) {
        return fw.getText(key);
    }

    public String getString(String key) {
        return fw.getString(key);
    }

    public long getLong(String key) {
        return fw.getLong(key);
    }

    public Bitmap getBitmap(String key) {
        return fw.getBitmap(key);
    }

    public static class Builder {
        private final MediaMetadata.Builder b = new MediaMetadata.Builder();

        public Builder putString(String key, String value) {
            b.putString(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            b.putLong(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            b.putBitmap(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new j(b.build());
        }
    }
}
