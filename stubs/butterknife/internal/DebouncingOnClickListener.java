// Stand-in for ButterKnife's DebouncingOnClickListener: drops clicks until the current frame's one is handled.
package butterknife.internal;

import android.view.View;

public abstract class DebouncingOnClickListener extends butterknife.a.a_2 {
    public abstract void doClick(View v);

    @Override
    public void a(View v) { doClick(v); }
}
