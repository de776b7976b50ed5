// Stand-in for ButterKnife's DebouncingOnClickListener (obfuscated name a_2).
package butterknife.a;

import android.view.View;

public abstract class a_2 implements View.OnClickListener {
    // Per listener, so a re-enable dropped with a reset looper (between tests) blocks no later click.
    private boolean enabled = true;
    private final Runnable ENABLE_AGAIN = () -> enabled = true;

    public abstract void a(View v);

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            a(v);
        }
    }
}
