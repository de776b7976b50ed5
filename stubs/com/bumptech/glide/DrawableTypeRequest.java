// Stand-in for Glide's request builder (DrawableTypeRequest; obfuscated members too): loads off the main thread, delivers on it.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.g.b.f;
import com.bumptech.glide.g.b.h;
import com.bumptech.glide.load.c.l;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawableTypeRequest<T> {
    private final g_2 glide;
    private Object model;
    private final List<com.bumptech.glide.load.g> transforms = new ArrayList<>();
    private com.bumptech.glide.load.resource.e.c_2<Bitmap, ?> transcoder;
    private DrawableTypeRequest<?> thumbnail;
    private int errorRes, width, height;

    private final l<?, ?> urlLoader;

    DrawableTypeRequest(g_2 glide, l<?, ?> urlLoader) {
        this.glide = glide;
        this.urlLoader = urlLoader;
    }

    public DrawableTypeRequest<T> a(T model) { this.model = model; return this; }

    public DrawableTypeRequest<T> load(Object model) { this.model = model; return this; }

    /** asBitmap: results here are always bitmaps (or the transcoder's output). */
    public DrawableTypeRequest<T> j() { return this; }

    public DrawableTypeRequest<T> g() { return this; }

    /** dontAnimate / crossFade: results are shown without animation. */
    public DrawableTypeRequest<T> a() { return this; }

    public DrawableTypeRequest<T> b() { return this; }

    public DrawableTypeRequest<T> crossFade() { return this; }

    public DrawableTypeRequest<T> h() { return centerCrop(); }

    public DrawableTypeRequest<T> centerCrop() { return a(new com.bumptech.glide.load.resource.bitmap.e(glide.context)); }

    public DrawableTypeRequest<T> a(com.bumptech.glide.load.g... transformations) {
        transforms.addAll(Arrays.asList(transformations));
        return this;
    }

    public <R> DrawableTypeRequest<T> a(com.bumptech.glide.load.resource.e.c_2<Bitmap, R> transcoder, Class<R> type) {
        this.transcoder = transcoder;
        return this;
    }

    public <R> DrawableTypeRequest<T> transcode(com.bumptech.glide.load.resource.e.c_2<Bitmap, R> transcoder, Class<R> type) {
        return a(transcoder, type);
    }

    /** Thumbnail: loaded first and shown until this request's own result replaces it. */
    public DrawableTypeRequest<T> a(DrawableTypeRequest<?> thumbnail) { this.thumbnail = thumbnail; return this; }

    /** Drawable shown when the load fails. */
    public DrawableTypeRequest<T> b(int drawableRes) { errorRes = drawableRes; return this; }

    public DrawableTypeRequest<T> a(int width, int height) { this.width = width; this.height = height; return this; }

    /** No disk cache here, so any strategy is accepted. */
    public DrawableTypeRequest<T> a(com.bumptech.glide.load.b.b_2 strategy) { return this; }

    public DrawableTypeRequest<T> diskCacheStrategy(com.bumptech.glide.load.b.b_2 strategy) { return this; }

    /**
     * Glide picks a default centerCrop or fitCenter from the view's scale type; this stub applies
     * only the transformations set on the request.
     */
    public void a(ImageView view) {
        a(new f<Object>(view) {
            @Override
            protected void a(Object resource) {
                if (resource instanceof Bitmap) c.setImageBitmap((Bitmap) resource);
                else c.setImageDrawable((Drawable) resource);
            }
        });
    }

    public void into(ImageView view) { a(view); }

    public <Z> void into(h<Z> target) { a(target); }

    @SuppressWarnings("unchecked")
    public <Z> void a(final h<Z> target) {
        final Object key = target.key();
        final Object token = glide.begin(key);
        // Glide waits until the view is laid out before loading; this stub reads the size once,
        // and a view not yet laid out gives 0, which the transforms replace with the decoded
        // image's own size.
        final int w = width > 0 || !(target instanceof f) ? width : ((f<?>) target).getWidthForLoad();
        final int hgt = height > 0 || !(target instanceof f) ? height : ((f<?>) target).getHeightForLoad();
        glide.executor.execute(() -> {
            Exception thumbError = null;
            // Glide runs the thumbnail and full loads side by side and drops the thumbnail if the
            // full one wins; here the thumbnail is always decoded and posted first, on the same
            // thread.
            if (thumbnail != null) {
                try {
                    Object thumb = thumbnail.produce(w, hgt);
                    glide.post(key, token, () -> target.a((Z) thumb, null));
                } catch (Exception e) {
                    thumbError = e;
                }
            }
            try {
                // Glide serves repeated loads from its memory cache; this stub decodes again on
                // every request.
                Object result = produce(w, hgt);
                glide.post(key, token, () -> target.a((Z) result, null));
            } catch (Exception e) {
                if (thumbnail == null || thumbError != null) {
                    glide.post(key, token, () -> target.a(e, errorRes == 0 ? null : glide.context.getDrawable(errorRes)));
                }
            }
        });
    }

    /** Fetches, decodes, transforms and transcodes the model; runs on a load thread. */
    Object produce(int w, int h) throws Exception {
        if (model == null) throw new IOException("No model to load");
        com.bumptech.glide.load.a.c_2 fetcher = null;
        Bitmap bitmap;
        try {
            InputStream in;
            l<?, ?> loader = glide.loaderFor(model.getClass());
            if (loader == null && model instanceof String) loader = urlLoader;
            if (loader != null) {
                fetcher = loader.a(model, w, h);
                in = (InputStream) fetcher.a(0);
            } else {
                in = open(model);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = glide.format.config;
            try (InputStream stream = in) {
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            }
        } finally {
            if (fetcher != null) fetcher.a();
        }
        if (bitmap == null) throw new IOException("Cannot decode image of " + model);
        for (com.bumptech.glide.load.g t : transforms) {
            bitmap = t.a(bitmap, w > 0 ? w : bitmap.getWidth(), h > 0 ? h : bitmap.getHeight());
        }
        final Bitmap done = bitmap;
        return transcoder == null ? done : transcoder.a(() -> done).c();
    }

    private InputStream open(Object model) throws IOException {
        if (model instanceof byte[]) return new ByteArrayInputStream((byte[]) model);
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
        String scheme = uri.getScheme();
        if (scheme == null) return new FileInputStream(uri.toString());
        if (scheme.equals("http") || scheme.equals("https")) return new URL(uri.toString()).openStream();
        InputStream in = glide.context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("No stream for " + uri);
        return in;
    }
}
