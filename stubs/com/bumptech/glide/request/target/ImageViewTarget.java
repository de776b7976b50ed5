// Stand-in for Glide's ImageViewTarget under its real name: view is the image view, setResource shows the result.
package com.bumptech.glide.request.target;

import android.widget.ImageView;

public abstract class ImageViewTarget<Z> extends com.bumptech.glide.g.b.f<Z> {
    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        super(view);
        this.view = view;
    }

    protected abstract void setResource(Z resource);

    @Override
    protected final void a(Z resource) {
        setResource(resource);
    }
}
