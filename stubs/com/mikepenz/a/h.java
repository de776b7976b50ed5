// Stand-in for FastAdapter's IItem (obfuscated name h): what the adapter needs from a row item.
package com.mikepenz.a;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import java.util.List;

public interface h {
    int getType();

    boolean isSelected();

    void withSetSelected(boolean selected);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent);

    void bindView(RecyclerView.ViewHolder holder, List payloads);

    void unbindView(RecyclerView.ViewHolder holder);
}
