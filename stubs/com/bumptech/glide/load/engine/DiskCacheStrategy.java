// Stand-in for Glide's DiskCacheStrategy under its real name (the same type as b_2; ALL is inherited).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy extends com.bumptech.glide.load.b.b_2 {
    private DiskCacheStrategy() {}
}
