/*
 * Builds the floating playback widget from the callbacks' accent and base colors, then passes this
 * manager to the widget and forwards each widget callback to the matching FloatingWidgetCallbacks
 * action. Album art arrives through albumArtTarget, whose three overloads pass either the loaded
 * bitmap or defaultArt to widget.e.a. positionTracker pushes controller.getPosition() to the
 * widget once a second on handler while widget.v holds. Both read widget, defaultArt and handler
 * only when they run, so they work only after the constructor has filled those fields.
 */
package com.prisator.fxmusicplayer.playback.components.floating;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.prisator.fxmusicplayer.R;
import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.h;

/**
 * Shows the floating playback widget and forwards its clicks to {@link FloatingWidgetCallbacks}
 */
public final class FloatingWidgetManager implements com.b.a.a_2.e {

    public FloatingWidgetCallbacks     controller;
    public com.b.a.a_2                 widget;
    public Drawable                    defaultArt;

    /**
     * Each overload checks widget for null first, so a load that finishes while widget is unset
     * does nothing. The first two overloads fall back to defaultArt; only the bitmap overload
     * passes loaded art.
     */
    public final h<Bitmap> albumArtTarget = new h<Bitmap>() {

        @Override
        public void a(Drawable drawable) {
            if(widget != null)
            {
                widget.e.a(defaultArt);
            }
        }

        @Override
        public void a(Exception e, Drawable errorDrawable) {
            if(widget != null)
            {
                widget.e.a(defaultArt);
            }
        }

        @Override
        public void a(Bitmap bitmap, c_2 transition) {
            if(widget != null)
            {
                widget.e.a(bitmap);
            }
        }
    };

    /**
     * Reschedules itself every 1000 ms while widget is non-null and widget.v is true. The first
     * time either check fails, it calls stopPositionTracking, which also drops any copy still
     * queued, so the loop stays stopped until it is posted again.
     */
    public final Runnable      positionTracker = new Runnable() {

        @Override
        public void run() {
            if(widget != null && FloatingWidgetManager.this.widget.v)
            {
                widget.e.b(controller.getPosition());
                FloatingWidgetManager.this.handler.postDelayed(this, 1000);
            }
            else
            {
                stopPositionTracking();
            }
        }
    };

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that built this
     * manager; the constructor must run on a thread that has one.
     */
    public Handler                     handler;


    public FloatingWidgetManager(FloatingWidgetCallbacks controller) {
        this.controller = controller;
        this.defaultArt = android.support.v4.c.a_2.a(controller.getContext(), R.drawable.bg_default_album_art_rounded);
        this.handler = new Handler();

        // Accent color goes into three builder fields and base color into three others, each with
        // a paired boolean set to true beside it. The builder is then checked before the widget is
        // built.
        com.b.a.a_2.b_2 builder = new com.b.a.a_2.b_2(controller.getContext());
        builder.b = controller.getAccentColor();
        builder.w = true;
        builder.c = controller.getAccentColor();
        builder.x = true;
        builder.h = controller.getAccentColor();
        builder.C = true;
        builder.d = controller.getBaseColor();
        builder.y = true;
        builder.e = controller.getBaseColor();
        builder.z = true;
        builder.f = controller.getBaseColor();
        builder.A = true;
        builder.u = android.support.v4.c.a_2.a(controller.getContext(), R.drawable.ic_album_white_48dp);

        //Validate the builder values before creating the widget
        if (builder.D && builder.i < 0) {
            // Construction stops here, before widget is assigned, so no listener is ever passed to
            // a half-built widget.
            throw new IllegalArgumentException("Button padding" + " must be equals or greater zero.");
        }
        if (builder.G) {
            com.b.a.a_2.b_2.a(builder.l, "Shadow radius");
        }
        if (builder.H) {
            com.b.a.a_2.b_2.a(builder.m, "Shadow dx");
        }
        if (builder.I) {
            com.b.a.a_2.b_2.a(builder.n, "Shadow dy");
        }
        if (builder.J) {
            com.b.a.a_2.b_2.a(builder.o, "Bubbles min size");
        }
        if (builder.K) {
            com.b.a.a_2.b_2.a(builder.p, "Bubbles max size");
        }
        // Checked only when both sizes are flagged. Equal sizes pass, so min 10 with max 10 is
        // fine, but max 8 with min 10 throws.
        if (builder.J && builder.K && builder.p < builder.o) {
            throw new IllegalArgumentException("Bubbles max size must be greater than bubbles min size");
        }
        if (builder.E) {
            com.b.a.a_2.b_2.a(builder.j, "Cross stroke width");
        }
        if (builder.F) {
            com.b.a.a_2.b_2.a(builder.k, "Progress stroke width");
        }
        this.widget = new com.b.a.a_2(builder, (byte) 0);
        // This must follow the widget's creation, since widget is null until the line above.
        widget.e.a(this);
    }

    @Override
    public boolean a() {
        // Always returns false, whatever the callback does; g forwards to the same openNowPlaying
        // call.
        controller.openNowPlaying();
        return false;
    }

    @Override
    public void b() {
        // The boolean results of the controller's click handlers are dropped here and in c, e and
        // f.
        controller.onPreviousClicked();
    }

    @Override
    public void c() {
        controller.onPreviousLongPressed();
    }

    @Override
    public boolean d() {
        controller.onPlayPauseClicked();
        // Returns false even when the controller reports that the play or pause click was handled.
        return false;
    }

    @Override
    public void e() {
        controller.onNextClicked();
    }

    @Override
    public void f() {
        controller.onNextLongPressed();
    }

    @Override
    public void g() {
        controller.openNowPlaying();
    }

    public void stopPositionTracking()
    {
        // Removes every pending post of positionTracker; when nothing is queued it has no effect.
        handler.removeCallbacks(positionTracker);
    }

}
