// Stand-in for FastAdapter's ClickEventHook (obfuscated name a_2): a click on one view inside each row.
package com.mikepenz.a.e;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.mikepenz.a.b_2;

public abstract class a_2<Item extends com.mikepenz.a.h> {
    /** The view in the row that gets the click listener, or null for none. */
    public View a(RecyclerView.ViewHolder viewHolder) { return null; }

    public abstract void onClick(View v, int position, b_2<Item> adapter, Item item);
}
