// Stand-in for the design library's CollapsingToolbarLayout: a frame whose title shows in its Toolbar child.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {
    private CharSequence title;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Toolbar toolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                return (Toolbar) child;
            }
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        requestLayout();
    }

    // Its title shows over the Toolbar's own (the activity's title reaches the Toolbar after onCreate).
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Toolbar t = toolbar();
        if (t != null && title != null && !title.equals(t.getTitle())) {
            t.setTitle(title);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The library fades this scrim in only while collapsing; here it becomes the Toolbar's fixed
     * background, if there is a Toolbar.
     */
    public void setContentScrimColor(int color) {
        Toolbar t = toolbar();
        if (t != null) {
            t.setBackgroundColor(color);
        }
    }

    public void setStatusBarScrimColor(int color) {
    }

    public void setCollapsedTitleTextColor(int color) {
        Toolbar t = toolbar();
        if (t != null) {
            t.setTitleTextColor(color);
        }
    }

    /**
     * Ignored in this stub, which shows no expanded title.
     */
    public void setExpandedTitleTextColor(ColorStateList colors) {
    }
}
