package com.prisator.fxmusicplayer.data.models.glide;

import android.graphics.Bitmap;

/** A loaded bitmap together with the palette computed from it. */
public class PaletteBitmap {
    public final Bitmap bitmap;
    public final android.support.v7.d.b_2 palette;

    public PaletteBitmap(Bitmap bitmap, android.support.v7.d.b_2 palette) {
        this.bitmap = bitmap;
        this.palette = palette;
    }
}
