// Stand-in for Materialize's UIUtils (obfuscated name a_2): setBackground.
package com.mikepenz.materialize.a;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class a_2 {
    private a_2() {}

    public static void a(View view, Drawable background) { view.setBackground(background); }
}
