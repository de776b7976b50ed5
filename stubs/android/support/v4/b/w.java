// Stand-in for the support library's FragmentPagerAdapter (obfuscated name w): puts each page's fragment into the pager through the framework FragmentManager.
package android.support.v4.b;

import android.app.Fragment;
import android.app.FragmentTransaction;

public abstract class w {
    private final q fm;

    public w(q fm) {
        this.fm = fm;
    }

    /** getItem */
    public abstract l a(int position);

    /** getCount */
    public abstract int c();

    /** getPageTitle */
    public CharSequence b(int position) {
        return null;
    }

    /** Pages left behind are hidden here; the state adapter removes them. */
    boolean removesLeftPages() {
        return false;
    }

    /** Called by ViewPager: moves the container from page {@code from} (-1: none) to page {@code to}. */
    public void switchPage(int containerId, int from, int to) {
        FragmentTransaction tx = fm.fm.beginTransaction();
        Fragment old = from < 0 ? null : fm.fm.findFragmentByTag(tag(containerId, from));
        if (old != null) {
            // Like ViewPager's default offscreen limit of 1, a page next to the new one stays.
            if (removesLeftPages() && Math.abs(to - from) > 1) {
                tx.remove(old);
            } else {
                tx.hide(old);
            }
        }
        Fragment page = fm.fm.findFragmentByTag(tag(containerId, to));
        if (page == null) {
            tx.add(containerId, a(to), tag(containerId, to));
        } else {
            tx.show(page);
        }
        tx.commitAllowingStateLoss();
    }

    private static String tag(int containerId, int position) {
        return "android:switcher:" + containerId + ":" + position;
    }
}
