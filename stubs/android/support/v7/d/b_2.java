// Stand-in for the support library's Palette (obfuscated name b_2): swatches from a colour histogram of the bitmap.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 extends Palette {
    /** All swatches, most populous first. */
    public final List<d_2> a = new ArrayList<>();
    /** The most populous swatch. */
    public final d_2 e;
    private final Map<c_2, d_2> chosen = new HashMap<>();

    b_2(Bitmap bitmap, int maxColors) {
        // Histogram of colours cut to 4 bits per channel.
        Map<Integer, int[]> buckets = new HashMap<>();
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100);
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) < 128) {
                    continue;
                }
                int[] s = buckets.computeIfAbsent(p & 0xF0F0F0, k -> new int[4]);
                s[0] += Color.red(p);
                s[1] += Color.green(p);
                s[2] += Color.blue(p);
                s[3]++;
            }
        }
        for (int[] s : buckets.values()) {
            a.add(new d_2(Color.rgb(s[0] / s[3], s[1] / s[3], s[2] / s[3]), s[3]));
        }
        a.sort((l, r) -> r.b - l.b);
        while (a.size() > maxColors) {
            a.remove(a.size() - 1);
        }
        e = a.isEmpty() ? null : a.get(0);
        for (c_2 t : new c_2[] {c_2.b, c_2.a, c_2.c, c_2.e, c_2.d, c_2.f}) {
            chosen.put(t, pick(t));
        }
    }

    /** The best swatch within the target's ranges not taken by another target. */
    private d_2 pick(c_2 t) {
        d_2 best = null;
        float bestScore = -1;
        float[] hsl = new float[3];
        for (d_2 s : a) {
            Color.colorToHSV(s.a, hsl);
            float sat = hsl[1];
            float light = (Color.red(s.a) + Color.green(s.a) + Color.blue(s.a)) / 765f;
            if (sat < t.minSat || sat > t.maxSat || light < t.minLight || light > t.maxLight
                    || chosen.containsValue(s)) {
                continue;
            }
            float score = sat + (1 - Math.abs(light - t.targetLight)) + s.b / (float) e.b;
            if (score > bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    /** The swatch for a target, or null. */
    public d_2 a(c_2 target) {
        return chosen.get(target);
    }

    /** Swatch. */
    public static class d_2 extends Palette.Swatch {
        public d_2(int rgb, int population) {
            super(rgb, population);
        }
    }

    /** Builder: {@code a} max colours, {@code b} filters (none applied here). */
    public static class a_2 {
        private final Bitmap bitmap;
        public int a = 16;
        public final List<Object> b = new ArrayList<>();

        public a_2(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public b_2 a() {
            return new b_2(bitmap, a);
        }
    }
}
