// Stand-in for FastAdapter's FastItemAdapter (obfuscated name a_2): an item list with click, long-click and selection.
package com.mikepenz.a.b.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.mikepenz.a.b_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class a_2<Item extends com.mikepenz.a.h> extends b_2<Item> implements com.mikepenz.a.c_2<Item>, com.mikepenz.a.i {
    /** ItemAdapter: the item list (b) and its size (b()). */
    public static class Items<Item> {
        public List<Item> b = new ArrayList<>();

        public int b() { return b.size(); }
    }

    public final Items<Item> r = new Items<>();
    /** Selection flags: multi-select (f), select on long-click (g), allow deselection (h). */
    public boolean f, g, h;
    private boolean selectable;
    public b_2.c_2<Item> n;
    public b_2.f p;
    private b_2.c_2<Item> preClick;
    private final List<com.mikepenz.a.e.a_2<Item>> hooks = new ArrayList<>();
    // The item each live holder shows, so it is unbound with the same item.
    private final Map<RecyclerView.ViewHolder, Item> bound = new WeakHashMap<>();

    public a_2<Item> a(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public a_2<Item> withOnPreClickListener(b_2.c_2<Item> listener) {
        preClick = listener;
        return this;
    }

    public a_2<Item> a(com.mikepenz.a.e.a_2<Item> hook) {
        hooks.add(hook);
        // The list builds its rows as soon as it gets the adapter: rows made before the hook get it too.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(bound.keySet())) hook(holder, hook);
        return this;
    }

    /** Replaces all items. */
    public a_2<Item> a(List<Item> items) {
        r.b.clear();
        r.b.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    public a_2<Item> b(Item item) {
        r.b.add(item);
        e(r.b.size() - 1);
        return this;
    }

    public void clear() {
        r.b.clear();
        notifyDataSetChanged();
    }

    public Item m(int position) { return r.b.get(position); }

    public Item f(int position) { return m(position); }

    public void d(int position) { notifyItemChanged(position); }

    public void f(int from, int to) { notifyItemMoved(from, to); }

    public b_2.h<Item> g(int position) {
        b_2.h<Item> info = new b_2.h<>();
        if (position >= 0 && position < r.b.size()) {
            info.a = this;
            info.b = m(position);
            info.c = position;
        }
        return info;
    }

    @Override
    public List<Item> c() { return r.b; }

    @Override
    public void d_(int position) {
        r.b.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() { return r.b.size(); }

    @Override
    public int getItemViewType(int position) { return m(position).getType(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Item item : r.b) {
            if (item.getType() == viewType) return wire(item.getViewHolder(parent));
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    private RecyclerView.ViewHolder wire(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0) return;
            Item item = m(pos);
            if (preClick != null && preClick.onClick(v, this, item, pos)) return;
            if (selectable && !g) toggle(pos);
            if (n != null) n.onClick(v, this, item, pos);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos < 0) return false;
            boolean handled = p != null && p.a(m(pos), pos);
            if (!handled && selectable && g) {
                toggle(pos);
                return true;
            }
            return handled;
        });
        for (com.mikepenz.a.e.a_2<Item> hook : hooks) hook(holder, hook);
        return holder;
    }

    private void hook(final RecyclerView.ViewHolder holder, final com.mikepenz.a.e.a_2<Item> hook) {
        View target = hook.a(holder);
        if (target != null) target.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0) hook.onClick(v, pos, this, m(pos));
        });
    }

    /**
     * The item's own isSelectable flag is not checked here; FastAdapter skips items that report
     * themselves unselectable.
     */
    private void toggle(int position) {
        Item item = m(position);
        if (item.isSelected()) {
            // h starts false in this stub, so a selected item stays selected unless a caller sets
            // it; FastAdapter allows deselection by default.
            if (!h) return;
            item.withSetSelected(false);
        } else {
            if (!f) for (Item other : r.b) other.withSetSelected(false);
            item.withSetSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bound.put(holder, m(position));
        // Payloads are dropped: the item always binds with an empty list, where FastAdapter hands
        // on those of a partial update.
        m(position).bindView(holder, new ArrayList<>());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Item item = bound.remove(holder);
        if (item != null) item.unbindView(holder);
    }
}
