/*
 * Turns touch events on a view into left or right swipe callbacks. onTouch hands each event to a
 * GestureDetector whose listener measures each fling and calls onSwipeRight or onSwipeLeft, which
 * do nothing until a subclass overrides them. Vertical flings are measured but trigger nothing.
 */
package com.prisator.fxmusicplayer.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prisator.fxmusicplayer.util.Logger;
import com.google.firebase.crash.FirebaseCrash;

/** Listener that can be used with a View to detect swipes.*/
public class SwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    /**
     * Empty hook, called from onFling when a qualifying fling moved right.
     */
    public void onSwipeRight() {

    }

    public void onSwipeLeft() {

    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDown(MotionEvent event) {
            // Claiming the down event keeps the rest of the gesture, including its fling, coming
            // to this detector.
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            boolean result;
            try {
                float distanceY = event2.getY() - event1.getY();
                float distanceX = event2.getX() - event1.getX();
                // The larger displacement picks the axis, and it needs over 100 px of distance and
                // over 100 px/s of velocity. For example, dx = -150, dy = 40 and velocityX = 300
                // give onSwipeLeft.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (Math.abs(distanceX) > 100
                            && Math.abs(velocityX) > 100) {
                        if (distanceX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                    }
                } else {
                    if (Math.abs(distanceY) > 100
                            && Math.abs(velocityY) > 100) {
                        // Vertical swipes are not handled.
                    }
                }

                result = true;
            } catch (Exception exception) {
                Logger.error("OnSwipeTouchListener", exception);
                FirebaseCrash.report(exception);
                result = false;
            }
            return result;
        }
    }
}
