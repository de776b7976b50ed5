// Stand-in for the support library's DrawableCompat (obfuscated name a_2): framework Drawable tinting.
package android.support.v4.d.a;

import android.graphics.drawable.Drawable;

public class a_2 {

    /** wrap: framework drawables tint themselves. */
    public static Drawable g(Drawable drawable) {
        return drawable;
    }

    public static void a(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
