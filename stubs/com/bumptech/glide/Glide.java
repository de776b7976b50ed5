// Stand-in for Glide's Glide under its real name (the instance g_2 creates).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public class Glide extends g_2 {
    Glide(Context context, com.bumptech.glide.load.a_2 format) { super(context, format); }

    public static j with(Context context) { return b(context); }

    public static j with(android.app.Fragment fragment) { return b(fragment.getActivity()); }

    public static void clear(View view) { a(view); }
}
