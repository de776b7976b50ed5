// Stand-in for the support library's ContextCompat (real name; the obfuscated a_2 is its base).
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat extends android.support.v4.c.a_2 {

    public static Drawable getDrawable(Context context, int id) {
        return a(context, id);
    }

    public static int getColor(Context context, int id) {
        return c(context, id);
    }
}
