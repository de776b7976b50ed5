// Stand-in for the support library's ActionBarDrawerToggle (obfuscated name b_2): the toolbar's navigation button opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b_2 implements DrawerLayout.DrawerListener {
    /** Up indicator shown while the drawer indicator is off. */
    public Drawable a;
    /** Drawer indicator enabled. */
    public boolean b = true;
    /** A custom up indicator was set. */
    public boolean c;
    private final Activity activity;
    private final DrawerLayout drawer;
    private final Toolbar toolbar;

    public b_2(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
        this.activity = activity;
        this.drawer = drawer;
        this.toolbar = toolbar;
        a = e();
        toolbar.setNavigationOnClickListener(v -> d());
    }

    /** syncState */
    public void c() {
        if (b) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            toolbar.setNavigationContentDescription(drawer.b() ? "Close drawer" : "Open drawer");
        } else {
            toolbar.setNavigationIcon(a);
        }
    }

    /** toggle */
    public void d() {
        if (drawer.b()) {
            drawer.a();
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    /** The theme's up indicator. */
    public Drawable e() {
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        c();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        c();
    }
}
