// Stand-in for MediaMetadataCompat (obfuscated name j) and its Builder (j.a_2); every instance is a j.
package android.support.v4.media;

import android.media.MediaMetadata;

public class j extends MediaMetadataCompat {
    j(MediaMetadata fw) {
        super(fw);
    }

    public static class a_2 extends MediaMetadataCompat.Builder {
    }
}
