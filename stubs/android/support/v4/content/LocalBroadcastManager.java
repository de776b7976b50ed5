// Stand-in for the support library's LocalBroadcastManager (real name; the obfuscated d_2 is its base).
package android.support.v4.content;

import android.content.Context;

public class LocalBroadcastManager extends android.support.v4.c.d_2 {

    public LocalBroadcastManager(Context context) {
        super(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return (LocalBroadcastManager) a(context);
    }
}
