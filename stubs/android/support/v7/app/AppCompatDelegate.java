// Stand-in for the support library's AppCompatDelegate: hands out the activity's action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatDelegate {
    private final Activity activity;
    private ActionBar bar;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** getSupportActionBar: null while the activity has no action bar. */
    public ActionBar a() {
        android.app.ActionBar frameworkBar = activity.getActionBar();
        if (frameworkBar == null) {
            return null;
        }
        if (bar == null || bar.bar != frameworkBar) {
            bar = new ActionBar(frameworkBar);
        }
        return bar;
    }
}
