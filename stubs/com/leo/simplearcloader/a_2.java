// Stand-in for SimpleArcLoader's ArcConfiguration (obfuscated name a_2): the loader's text and colours.
package com.leo.simplearcloader;

import android.content.Context;

public class a_2 {
    /** text */
    public String c;
    int[] colors;

    public a_2(Context context) {
    }

    /** setColors */
    public void a(int[] colors) {
        this.colors = colors;
    }
}
