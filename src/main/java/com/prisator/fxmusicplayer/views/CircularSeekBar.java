/*
 * Draws a grey ring with an accent arc whose sweep is progress over max, and turns touches into
 * progress by their angle from the centre. Both setProgress and touches go through set, which
 * clamps to 0..max and notifies only on a real change; fromUser tells the two sources apart.
 * setMax lowers progress without notifying.
 */
package com.prisator.fxmusicplayer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A round knob: progress runs clockwise from the top of the ring; dragging along the ring sets it. */
public class CircularSeekBar extends View {
    public interface CircularSeekBarChangeListener {
        void onProgressChanged2(CircularSeekBar bar, int progress, boolean fromUser);

        void onStopTrackingTouch2(CircularSeekBar bar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int accent;
    private int max = 100;
    private int progress;
    private CircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp, converted to pixels by screen density.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, Color.BLUE);
        a.recycle();
    }

    public void setOnSeekBarChangeListener(CircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        progress = Math.min(progress, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        set(progress, false);
    }

    /** Like SeekBar, only a change is reported. */
    private void set(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) listener.onProgressChanged2(this, value, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the stroke inside the view bounds.
        float inset = paint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(isEnabled() ? accent : Color.GRAY);
        // The arc starts at -90, the top, because Canvas angles start at three o'clock; progress
        // 25 of max 100 sweeps 90 degrees, down to three o'clock.
        canvas.drawArc(ring, -90, 360f * progress / max, false, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Clockwise angle from the top of the ring.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // Example: a touch level with the centre on the right gives 90 degrees, so 25 of 100; on
        // the left, atan2 gives -90, which becomes 270, so 75.
        int value = (int) Math.round((angle < 0 ? angle + 360 : angle) / 360 * max);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                set(value, true);
                return true;
            // Example with max 100: at progress 95, a move to value 3 differs by 92, which is more
            // than 50, so progress becomes 100.
            case MotionEvent.ACTION_MOVE:
                // Crossing the top stops at the nearer end instead of jumping round.
                set(Math.abs(value - progress) > max / 2 ? (progress > max / 2 ? max : 0) : value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch2(this);
                return true;
        }
        return false;
    }
}
