// Stand-in for PermissionsDispatcher's PermissionUtils (obfuscated name c_2), on the framework's permission calls.
package d.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class c_2 {
    /** targetSdkVersion */
    public static int a(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** hasSelfPermissions */
    public static boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            // Calls the API 23 framework check directly; the library goes through the support
            // PermissionChecker, which also serves older platforms.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** shouldShowRequestPermissionRationale for any of them */
    public static boolean a(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) return true;
        }
        return false;
    }

    /** verifyPermissions: all granted */
    public static boolean a(int... grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
