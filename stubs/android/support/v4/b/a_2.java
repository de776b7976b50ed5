// Stand-in for the support library's ActivityCompat (obfuscated name a_2): framework Activity calls.
package android.support.v4.b;

import android.app.Activity;

public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void b(Activity activity) {
        activity.finishAfterTransition();
    }
}
