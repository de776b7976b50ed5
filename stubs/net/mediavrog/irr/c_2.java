// Stand-in for IRR's app-start tracker (obfuscated name c_2): counts app starts in the app's preferences.
package net.mediavrog.irr;

import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    static final String PREFS = "irr";
    static final String STARTS = "app_starts";
    static final String ANSWERED = "answered";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Tracks one app start. */
    public static void a(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(STARTS, prefs.getInt(STARTS, 0) + 1).apply();
    }
}
