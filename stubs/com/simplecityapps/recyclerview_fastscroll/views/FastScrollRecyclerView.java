// Stand-in for FastScrollRecyclerView: the plain list (the fast-scroll thumb and section bubble are drawing only).
package com.simplecityapps.recyclerview_fastscroll.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public interface SectionedAdapter {
        String getSectionName(int position);
    }
}
