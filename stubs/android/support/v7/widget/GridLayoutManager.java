// Stand-in for the support GridLayoutManager: equal-width columns (obfuscated a(int) = setSpanCount, j() = relayout).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        a(spanCount);
    }

    public void a(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        span = spanCount;
        relayout();
    }

    public void j() { relayout(); }
}
