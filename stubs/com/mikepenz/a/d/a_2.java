// Stand-in for FastAdapter's AbstractItem (obfuscated name a_2); real and obfuscated member names route to each other.
package com.mikepenz.a.d;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.mikepenz.a.f.c_2;
import java.util.List;

public abstract class a_2<Item, VH extends RecyclerView.w> implements com.mikepenz.a.h, com.mikepenz.a.d_2 {
    private boolean selected;

    // Each item overrides one name of each pair; the other forwards to it.
    public int getType() { return d(); }

    public int d() { return getType(); }

    public int getLayoutRes() { return c(); }

    public int c() { return getLayoutRes(); }

    public c_2<? extends VH> getFactory() { return e(); }

    public c_2<? extends VH> e() { return getFactory(); }

    @Override
    public boolean isSelected() { return selected; }

    @Override
    public void withSetSelected(boolean selected) { this.selected = selected; }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return ((c_2<?>) getFactory()).a(v);
    }

    /** Entry point of the adapter; holders of the obfuscated type go through a(VH, List). */
    @SuppressWarnings("unchecked")
    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        if (holder instanceof RecyclerView.w) a((VH) holder, payloads);
        else holder.itemView.setSelected(selected);
    }

    public void a(VH holder, List payloads) { holder.itemView.setSelected(selected); }

    @SuppressWarnings("unchecked")
    @Override
    public void unbindView(RecyclerView.ViewHolder holder) {
        if (holder instanceof RecyclerView.w) a((VH) holder);
    }

    public void a(VH holder) {}
}
