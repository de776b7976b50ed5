// Stand-in for Glide's CenterCrop (obfuscated name e): scales to fill the target size and crops the overflow.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Context unused; Glide's CenterCrop takes a bitmap pool from it, while this stub allocates every
 * output bitmap anew.
 */
public class e implements com.bumptech.glide.load.g {
    public e(Context context) {}

    @Override
    public Bitmap a(Bitmap src, int w, int h) {
        if (src.getWidth() == w && src.getHeight() == h) return src;
        float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(w, h, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
