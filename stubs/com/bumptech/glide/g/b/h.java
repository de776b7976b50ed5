// Stand-in for Glide's SimpleTarget (obfuscated name h), the base of every target here.
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

public abstract class h<Z> {
    /** The load was cleared. */
    public void a(Drawable placeholder) {}

    /** The load failed; errorDrawable may be null. */
    public void a(Exception e, Drawable errorDrawable) {}

    public abstract void a(Z resource, com.bumptech.glide.g.a.c_2 animation);

    /** What a new load or a clear for this target replaces: its view, or the target itself. */
    public Object key() { return this; }
}
