package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Blurs a bitmap: it is scaled down by scale, then box-blurred with the given radius in both
 * directions.
 */
public final class BlurHelper {

    /** Returns the blurred copy, or null when the bitmap can't be blurred. */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius, float scale) {
        try {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int r = Math.max(1, (int) radius);
            pixels = boxBlur(boxBlur(pixels, width, height, r, 1, width), width, height, r, width, 1);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (RuntimeException | OutOfMemoryError ex) {
            Logger.logException("BlurHelper", ex);
            return null;
        }
    }

    /** A screen showing a blurred background. */
    public interface BlurListener {
        boolean isActiveForBlur();

        void setDefaultBackground();

        void showBackground(Bitmap blurred);
    }

    /** Blurs off the main thread; the result goes to the listener while its screen still shows. */
    public static class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private final Context context;
        private final BlurListener listener;
        private final float scale;
        private final float radius;

        public BlurTask(Context context, BlurListener listener, float scale, float radius) {
            this.context = context.getApplicationContext();
            this.listener = listener;
            this.scale = scale;
            this.radius = radius;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return blur(context, bitmaps[0], radius, scale);
        }

        @Override
        protected void onPostExecute(Bitmap blurred) {
            if (!listener.isActiveForBlur()) {
                return;
            }
            if (blurred == null) {
                listener.setDefaultBackground();
            } else {
                listener.showBackground(blurred);
            }
        }
    }

    /** Averages each pixel with its neighbours up to r steps along one axis (step in pixels). */
    private static int[] boxBlur(int[] in, int width, int height, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        int lines = step == 1 ? height : width;
        int length = step == 1 ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++, n++) {
                    int c = in[line * lineStep + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                }
                out[line * lineStep + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
        return out;
    }
}
