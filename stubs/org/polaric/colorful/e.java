// Stand-in for Colorful's ThemeDelegate (obfuscated name e): the current theme's colours, flags and style.
package org.polaric.colorful;

public class e {
    public final c_2.c_3 a;
    public final c_2.c_3 b;
    public final boolean c;
    public final boolean d;
    public final int e;

    e(android.content.Context context, c_2.c_3 primary, c_2.c_3 accent, boolean translucent, boolean dark) {
        a = primary;
        b = accent;
        c = translucent;
        d = dark;
        // the app's light or dark theme, in the primary colour where the app has a theme for it
        String base = dark ? "AppTheme.Dark" : "AppTheme";
        int coloured = context.getResources().getIdentifier(base + "." + primary.name(), "style", context.getPackageName());
        e = coloured != 0 ? coloured : context.getResources().getIdentifier(base, "style", context.getPackageName());
    }
}
