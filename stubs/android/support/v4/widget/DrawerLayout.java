// Stand-in for the support library's DrawerLayout: a frame whose drawer child (every child after the first) is shown when open and hidden when closed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens and closes at once and ignores openDrawer's gravity, where the support DrawerLayout
 * animates, opens the drawer of that gravity and throws IllegalArgumentException if none has it.
 */
public class DrawerLayout extends FrameLayout {
    private final List<DrawerListener> listeners = new ArrayList<>();
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showDrawer();
    }

    /** isDrawerOpen */
    public boolean b() {
        return open;
    }

    public void openDrawer(int gravity) {
        setOpen(true);
    }

    /** closeDrawers */
    public void a() {
        setOpen(false);
    }

    /** addDrawerListener */
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    private void setOpen(boolean open) {
        if (this.open == open) {
            return;
        }
        this.open = open;
        showDrawer();
        for (DrawerListener l : new ArrayList<>(listeners)) {
            if (open) {
                l.onDrawerOpened(getChildAt(getChildCount() - 1));
            } else {
                l.onDrawerClosed(getChildAt(getChildCount() - 1));
            }
        }
    }

    private void showDrawer() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
