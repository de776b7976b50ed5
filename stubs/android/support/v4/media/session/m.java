// Stand-in for PlaybackStateCompat (obfuscated name m) and its CustomAction (m.b_2); every state is an m.
package android.support.v4.media.session;

import android.media.session.PlaybackState;

public class m extends PlaybackStateCompat {
    m(PlaybackState fw) {
        super(fw);
    }

    public static class b_2 {
        final PlaybackState.CustomAction fw;

        b_2(PlaybackState.CustomAction fw) {
            this.fw = fw;
        }
    }
}
