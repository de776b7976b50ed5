// Stand-in for the support library's Palette (real name): holds its Swatch; the obfuscated b_2 extracts the colours.
package android.support.v7.graphics;

import android.graphics.Color;

public class Palette {

    public static class Swatch {
        /** RGB colour. */
        public final int a;
        /** Pixel count. */
        public final int b;

        public Swatch(int rgb, int population) {
            a = rgb;
            b = population;
        }

        private boolean dark() {
            return (0.299 * Color.red(a) + 0.587 * Color.green(a) + 0.114 * Color.blue(a)) / 255 < 0.5;
        }

        /** Body text colour readable on this swatch. */
        public int b() {
            return dark() ? 0xB3FFFFFF : 0x8A000000;
        }

        /** Title text colour readable on this swatch. */
        public int c() {
            return dark() ? 0xFFFFFFFF : 0xDE000000;
        }
    }
}
