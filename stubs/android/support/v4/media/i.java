// Stand-in for MediaDescriptionCompat (obfuscated name i) and its Builder (i.a_2, public fields).
package android.support.v4.media;

import android.media.MediaDescription;

public class i extends MediaDescriptionCompat {
    i(MediaDescription fw) {
        super(fw);
    }

    public static class a_2 extends MediaDescriptionCompat.Builder {
        public String a;
        public CharSequence b, c, d;

        public i a() {
            return (i) setMediaId(a).setTitle(b).setSubtitle(c).setDescription(d).build();
        }
    }
}
