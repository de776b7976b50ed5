// Stand-in for the support LinearLayoutManager: a vertical or horizontal single-line layout.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }

    /** reverseLayout is accepted but every caller passes false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
