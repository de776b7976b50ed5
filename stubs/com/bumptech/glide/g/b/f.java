// Stand-in for Glide's ImageViewTarget (obfuscated name f): c = the view, a(resource) shows the result.
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class f<Z> extends h<Z> {
    protected final ImageView c;

    public f(ImageView view) { c = view; }

    protected abstract void a(Z resource);

    @Override
    public void a(Z resource, com.bumptech.glide.g.a.c_2 animation) { a(resource); }

    @Override
    public void a(Drawable placeholder) { c.setImageDrawable(placeholder); }

    @Override
    public void a(Exception e, Drawable errorDrawable) { c.setImageDrawable(errorDrawable); }

    @Override
    public Object key() { return c; }

    // The view's laid-out size, or 0 before layout (then the image keeps its own size).
    public int getWidthForLoad() { return c.getWidth(); }

    public int getHeightForLoad() { return c.getHeight(); }
}
