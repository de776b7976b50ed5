// Stand-in for Play services ads' AdSize (obfuscated name d_2).
package com.google.android.gms.ads;

public class d_2 {
    /** Full width, height following the ad (the smart banner). */
    public static final d_2 g = new d_2(-1, -2);

    final int width;
    final int height;

    d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
