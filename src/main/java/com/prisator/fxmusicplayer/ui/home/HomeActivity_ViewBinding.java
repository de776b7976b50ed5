/*
 * Connects a HomeActivity to its views. The constructor looks up each bound view in the source by
 * id, stores it in the matching activity field, and routes clicks on the floating button to
 * onFabClicked. unbind reverses this by nulling every field and removing the click listener, and
 * may be called only once.
 */
package com.prisator.fxmusicplayer.ui.home;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

import net.mediavrog.irr.IrrLayout;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;
    private View sourceView;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;
        target.mViewPager = c_2.a(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = c_2.a(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mDrawerLayout = c_2.a(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = c_2.a(source, R.id.navigation_view, "field 'mNavigationView'", NavigationView.class);
        // The button is fetched once as a plain View, so the same instance is typed for mFab,
        // given the click listener and kept in sourceView for unbind.
        View view = c_2.a(source, R.id.home_fab, "field 'mFab' and method 'onFabClicked'");
        target.mFab = c_2.b(view, R.id.home_fab, "field 'mFab'", FloatingActionButton.class);
        this.sourceView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override // butterknife.a.a_2
            public void a(View v) {
                target.onFabClicked();
            }
        });
        target.mIrrLayout = c_2.a(source, R.id.irr_layout, "field 'mIrrLayout'", IrrLayout.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        HomeActivity boundTarget = this.target;
        if (boundTarget != null) {
            // target is cleared first, so a second unbind finds it null and throws
            // IllegalStateException.
            this.target = null;
            boundTarget.mViewPager = null;
            boundTarget.mTabLayout = null;
            boundTarget.mDrawerLayout = null;
            boundTarget.mNavigationView = null;
            boundTarget.mFab = null;
            boundTarget.mIrrLayout = null;
            this.sourceView.setOnClickListener(null);
            this.sourceView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
