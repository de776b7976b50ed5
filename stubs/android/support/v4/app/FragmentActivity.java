// Stand-in for the support library's FragmentActivity: a framework Activity whose fragment manager wraps the framework one.
package android.support.v4.app;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.b.q;

public class FragmentActivity extends Activity {
    /** Main-thread handler (mHandler). */
    protected final Handler p = new Handler();
    /** True between onStop and the next onStart (mStopped). */
    protected boolean q_3;
    private q fragments;

    public q e_() {
        if (fragments == null) {
            fragments = new q(getFragmentManager());
        }
        return fragments;
    }

    public q getSupportFragmentManager() {
        return e_();
    }

    @Override
    protected void onStart() {
        super.onStart();
        q_3 = false;
    }

    @Override
    protected void onStop() {
        q_3 = true;
        super.onStop();
    }
}
