// Stand-in for Colorful's Colorful: keeps the app's theme (colours, dark, translucent) in the default preferences.
package org.polaric.colorful;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Colorful {
    static final String KEY = "COLORFUL_PREF_KEY";
    static e delegate;
    static c_2.a_2 editor;

    /** The current theme. */
    public static e a() {
        return delegate;
    }

    /** The current theme as a string, which changes whenever the theme does. */
    public static String b() {
        return delegate.a + ":" + delegate.b + ":" + delegate.c + ":" + delegate.d;
    }

    /** Resets the defaults to the library's own. */
    public static void c() {
        c_2.b_2.a = c_2.c_3.BLUE;
        c_2.b_2.b = c_2.c_3.PINK;
        c_2.b_2.c = false;
        c_2.b_2.d = false;
    }

    /** init: the stored theme, or the defaults. */
    public static void a(Context context) {
        String[] saved = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, "").split(":");
        delegate = saved.length == 4
                ? new e(context, c_2.c_3.valueOf(saved[0]), c_2.c_3.valueOf(saved[1]), Boolean.parseBoolean(saved[2]), Boolean.parseBoolean(saved[3]))
                : new e(context, c_2.b_2.a, c_2.b_2.b, c_2.b_2.c, c_2.b_2.d);
    }

    /** config: an editor that starts from the current theme; the static setters below change it. */
    public static c_2.a_2 b(Context context) {
        editor = new c_2.a_2(context, delegate);
        return editor;
    }

    public static void a(c_2.c_3 primary) {
        editor.primary = primary;
    }

    public static void b(c_2.c_3 accent) {
        editor.accent = accent;
    }

    public static void a(boolean translucent) {
        editor.translucent = translucent;
    }

    public static void b(boolean dark) {
        editor.dark = dark;
    }
}
