// Stand-in for Colorful's Colorful under its obfuscated name, with its defaults, config editor and colours.
package org.polaric.colorful;

import android.content.Context;
import android.preference.PreferenceManager;

public class c_2 extends Colorful {

    public static class b_2 {
        public static c_3 a = c_3.BLUE;
        public static c_3 b = c_3.PINK;
        public static boolean c;
        public static boolean d;
    }

    public static class a_2 {
        private final Context context;
        c_3 primary;
        c_3 accent;
        boolean translucent;
        boolean dark;

        a_2(Context context, e current) {
            this.context = context;
            primary = current.a;
            accent = current.b;
            translucent = current.c;
            dark = current.d;
        }

        /** apply: stores the theme, which tells the preference listeners, and makes it current. */
        public void a() {
            delegate = new e(context, primary, accent, translucent, dark);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, b()).apply();
        }
    }

    /** Theme colours; q is the colour resource, r its dark variant. */
    public enum c_3 {
        BLUE(android.R.color.holo_blue_light, android.R.color.holo_blue_dark),
        PINK(android.R.color.holo_red_light, android.R.color.holo_red_dark),
        GREEN(android.R.color.holo_green_light, android.R.color.holo_green_dark),
        ORANGE(android.R.color.holo_orange_light, android.R.color.holo_orange_dark),
        PURPLE(android.R.color.holo_purple, android.R.color.holo_purple);

        public final int q;
        public final int r;

        c_3(int q, int r) {
            this.q = q;
            this.r = r;
        }
    }
}
