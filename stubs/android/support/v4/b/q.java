// Stand-in for the support library's FragmentManager (obfuscated name q): hands on to the activity's framework FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class q {
    final FragmentManager fm;

    public q(FragmentManager fm) {
        this.fm = fm;
    }

    public l a(int id) {
        // Throws ClassCastException for a framework fragment that is not an l.
        return (l) fm.findFragmentById(id);
    }

    public l findFragmentById(int id) {
        return a(id);
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public FragmentTransaction beginTransaction() {
        return a();
    }

    public int c() {
        return fm.getBackStackEntryCount();
    }

    public void a(a_2 listener) {
        fm.addOnBackStackChangedListener(listener::a);
    }

    /** OnBackStackChangedListener. */
    public interface a_2 {
        void a();
    }
}
