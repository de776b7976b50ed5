// Stand-in for Cleveroad's AudioWidget (obfuscated name a_2): a small floating player window with cover, buttons and progress.
package com.b.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The library's widget collapses into a draggable bubble and expands with animations; this stub
 * adds one fixed window that never changes size and cannot be dragged.
 */
public class a_2 {
    /** The widget's controller. */
    public final Controller e = new Controller();
    /** Whether the widget is shown. */
    public boolean v;
    private final WindowManager windowManager;
    private final LinearLayout root;
    private final ImageView cover;
    private final ImageButton playPause;
    private final ProgressBar progress;
    private final Drawable defaultCover;
    private e listener;

    /**
     * Of the builder's values, this stub applies only b, c, d and u, and b, c and d only when w, x
     * or y is set; the library's widget also uses the builder's sizes and other colours.
     */
    public a_2(b_2 builder, byte unused) {
        Context context = builder.a;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        defaultCover = builder.u;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.w) {
            root.setBackgroundColor(builder.b);
        }
        LinearLayout row = new LinearLayout(context);
        root.addView(row);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        cover = new ImageView(context);
        cover.setImageDrawable(defaultCover);
        row.addView(cover, size, size);
        // Clicks map to the listener like the library's expanded widget: cover = album, long = playlist.
        cover.setOnClickListener(v -> {
            if (listener != null) listener.g();
        });
        cover.setOnLongClickListener(v -> listener != null && listener.a());
        ImageButton prev = button(row, android.R.drawable.ic_media_previous, builder);
        prev.setOnClickListener(v -> {
            if (listener != null) listener.b();
        });
        prev.setOnLongClickListener(v -> {
            if (listener != null) listener.c();
            return listener != null;
        });
        playPause = button(row, android.R.drawable.ic_media_play, builder);
        playPause.setOnClickListener(v -> {
            if (listener != null) listener.d();
        });
        ImageButton next = button(row, android.R.drawable.ic_media_next, builder);
        next.setOnClickListener(v -> {
            if (listener != null) listener.e();
        });
        next.setOnLongClickListener(v -> {
            if (listener != null) listener.f();
            return listener != null;
        });
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        if (builder.y) {
            progress.setProgressTintList(ColorStateList.valueOf(builder.d));
        }
        root.addView(progress);
    }

    private static ImageButton button(LinearLayout row, int icon, b_2 builder) {
        ImageButton b = new ImageButton(row.getContext());
        b.setImageResource(icon);
        if (builder.x) {
            b.setImageTintList(ColorStateList.valueOf(builder.c));
        }
        row.addView(b);
        return b;
    }

    /** Adds the widget window at the given screen position. */
    public void show(int left, int top) {
        if (v) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = left;
        lp.y = top;
        windowManager.addView(root, lp);
        v = true;
    }

    /** hide (without an animation either way) */
    public void a(boolean byPlaylist) {
        if (v) {
            windowManager.removeView(root);
            v = false;
        }
    }

    public final class Controller {
        public void start() {
            playPause.setImageResource(android.R.drawable.ic_media_pause);
        }

        public void pause() {
            playPause.setImageResource(android.R.drawable.ic_media_play);
        }

        /** stop */
        public void c() {
            pause();
            progress.setProgress(0);
        }

        public void duration(int ms) {
            progress.setMax(ms);
        }

        /** position */
        public void b(int ms) {
            progress.setProgress(ms);
        }

        /** albumCover; null shows the default cover */
        public void a(Drawable drawable) {
            cover.setImageDrawable(drawable != null ? drawable : defaultCover);
        }

        /** albumCoverBitmap */
        public void a(Bitmap bitmap) {
            if (bitmap == null) {
                cover.setImageDrawable(defaultCover);
            } else {
                cover.setImageBitmap(bitmap);
            }
        }

        /** onControlsClickListener */
        public void a(e l) {
            listener = l;
        }
    }

    /** OnControlsClickListener */
    public interface e {
        boolean a();

        void b();

        void c();

        boolean d();

        void e();

        void f();

        void g();
    }

    /** Builder: colours, sizes and their "was set" flags. */
    public static class b_2 {
        final Context a;
        public int b, c, d, e, f, h, i;
        public float j, k, l, m, n, o, p;
        public Drawable u;
        public boolean w, x, y, z, A, C, D, E, F, G, H, I, J, K;

        public b_2(Context context) {
            a = context;
        }

        public static void a(float value, String name) {
            if (value < 0) {
                throw new IllegalArgumentException(name + " must be equals or greater zero.");
            }
        }
    }
}
