package com.prisator.fxmusicplayer.glide;

import android.content.Context;

/** Request manager for the list rows; crossFade is accepted but images are shown without animation. */
public final class GlideApp {
    private GlideApp() {}

    public static com.bumptech.glide.j with(Context context, boolean crossFade) {
        return com.bumptech.glide.g_2.b(context);
    }
}
