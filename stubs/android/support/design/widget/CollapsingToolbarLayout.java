// Stand-in for the design library's CollapsingToolbarLayout: a frame whose title goes to its Toolbar child.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {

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
        Toolbar t = toolbar();
        if (t != null) {
            t.setTitle(title);
        }
    }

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

    public void setExpandedTitleTextColor(ColorStateList colors) {
    }
}
