// Stand-in for Materialize's UIUtils (obfuscated name a_2).
package com.mikepenz.materialize.a;

import android.graphics.drawable.Drawable;
import android.view.View;

public class a_2 {
    /** setBackground */
    public static void a(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
