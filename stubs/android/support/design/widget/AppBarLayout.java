// Stand-in for the design library's AppBarLayout: a vertical bar that never collapses (offset stays 0).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** addOnOffsetChangedListener: told the (fixed) offset once. */
    public void a(b_2 listener) {
        listener.a(this, 0);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listener.onOffsetChanged(this, 0);
    }

    public int getTotalScrollRange() {
        return Math.max(getHeight(), 1);
    }

    /** setExpanded(expanded, animate, force): always expanded here. */
    public void a(boolean expanded, boolean animate, boolean force) {
    }

    public interface b_2 {
        void a(AppBarLayout appBarLayout, int verticalOffset);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
