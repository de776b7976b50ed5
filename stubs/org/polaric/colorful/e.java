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
        e = context.getResources().getIdentifier(dark ? "AppTheme.Dark" : "AppTheme", "style", context.getPackageName());
    }
}
