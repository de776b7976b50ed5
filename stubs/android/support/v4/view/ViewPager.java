// Stand-in for the support library's ViewPager: a frame that shows the current page's fragment and switches on setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.b.w;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only through setCurrentItem, with no swiping, and listeners get only b(position),
 * including page 0 when an adapter is set, while the support ViewPager also reports scroll state
 * and offsets.
 */
public class ViewPager extends FrameLayout {
    private final List<f> listeners = new ArrayList<>();
    private w adapter;
    private int current = -1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    public void setAdapter(w adapter) {
        this.adapter = adapter;
        current = -1;
        if (adapter != null && adapter.c() > 0) {
            setCurrentItem(0);
        }
    }

    public w getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return Math.max(current, 0);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.c() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.c() - 1));
        if (item == current) {
            return;
        }
        adapter.switchPage(getId(), current, item);
        current = item;
        for (f listener : new ArrayList<>(listeners)) {
            listener.b(item);
        }
    }

    /** addOnPageChangeListener */
    public void a(f listener) {
        listeners.add(listener);
    }

    /** OnPageChangeListener: a(state) scroll state, a(position, offset) scrolled, b(position) selected. */
    public interface f {
        void a(int state);

        void a(int position, float positionOffset);

        void b(int position);
    }
}
