// Stand-in for the design library's NavigationView: lists its menu's items (attribute app:menu) and reports clicks.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A framework Menu to inflate into; the popup itself is never shown.
        menu = new PopupMenu(context, this).getMenu();
        int attr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
            int menuRes = a.getResourceId(0, 0);
            a.recycle();
            if (menuRes != 0) {
                new MenuInflater(context).inflate(menuRes, menu);
                // Rows are built only once, here; unlike the library, later changes to the menu's
                // items or their visibility never show.
                addItems(menu);
            }
        }
    }

    private void addItems(Menu items) {
        for (int i = 0; i < items.size(); i++) {
            final MenuItem item = items.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(48, 24, 48, 24);
            if (item.hasSubMenu()) {
                addView(row);
                addItems(item.getSubMenu());
                continue;
            }
            // A checked item gets no highlight in this stub, unlike the library's list.
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
                    item.setChecked(true);
                }
            });
            addView(row);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
