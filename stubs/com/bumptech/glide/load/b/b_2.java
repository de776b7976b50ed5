// Stand-in for Glide's DiskCacheStrategy (obfuscated name b_2); this loader keeps no disk cache, so it is only a marker.
package com.bumptech.glide.load.b;

public class b_2 {
    public static final b_2 ALL = new b_2();

    protected b_2() {}
}
