// Stand-in for FastAdapter's FastAdapter (obfuscated name b_2) and its listener/position types.
package com.mikepenz.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class b_2<Item extends com.mikepenz.a.h> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** OnClickListener: true = handled. */
    public interface c_2<Item> {
        boolean onClick(View v, com.mikepenz.a.c_2<Item> adapter, Item item, int position);
    }

    /** Long-press listener: true = handled. */
    public interface f {
        boolean a(com.mikepenz.a.h item, int position);
    }

    /** RelativeInfo: the adapter owning a position (a), the item (b) and the position (c). */
    public static class h<Item> {
        public com.mikepenz.a.c_2<Item> a;
        public Item b;
        public int c = -1;
    }
}
