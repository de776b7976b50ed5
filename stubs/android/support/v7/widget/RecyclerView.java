// Stand-in for the support RecyclerView: a plain ViewGroup that creates and binds one holder per item (no recycling).
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.helper.ItemTouchHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1, NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private boolean rebuilding, rebuildAgain;
    public ItemTouchHelper touchHelper;

    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.d.views.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.d.views.add(this);
        rebuild();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        if (layout != null) layout.view = this;
        requestLayout();
    }

    /** Only a sizing hint in the real widget; every child here is laid out anyway. */
    public void setHasFixedSize(boolean fixed) {}

    public void addItemDecoration(ItemDecoration d) { decorations.add(d); requestLayout(); }

    public void removeItemDecoration(ItemDecoration d) { decorations.remove(d); requestLayout(); }

    public void a(ItemDecoration d) { addItemDecoration(d); }

    public void b(ItemDecoration d) { removeItemDecoration(d); }

    /**
     * Moves only to a position that already has a child, by scrolling this view to that child's
     * top (vertical) or left edge; the real RecyclerView hands the position to its layout manager
     * instead.
     */
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            View child = getChildAt(position);
            scrollTo(isVertical() ? 0 : child.getLeft(), isVertical() ? child.getTop() : 0);
        }
    }

    /**
     * Gives null for a view that is not one of this list's rows; the real RecyclerView throws
     * IllegalArgumentException for a view that is not its direct child.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h;
        return null;
    }

    /** Drops all rows and creates/binds a fresh holder for every adapter item. */
    void rebuild() {
        // A notify made from inside a bind reruns the whole rebuild here; the real widget throws
        // IllegalStateException for an adapter change made while it computes a layout.
        if (rebuilding) { rebuildAgain = true; return; }
        rebuilding = true;
        try {
            do {
                rebuildAgain = false;
                for (ViewHolder h : holders) {
                    // onViewRecycled runs for every row at each rebuild; the real widget calls it
                    // only for holders it puts back in its pool.
                    if (h.adapter != null) h.adapter.onViewRecycled(h);
                    h.position = NO_POSITION;
                }
                holders.clear();
                removeAllViews();
                int count = adapter == null ? 0 : adapter.getItemCount();
                for (int i = 0; i < count; i++) {
                    int type = adapter.getItemViewType(i);
                    ViewHolder h = adapter.onCreateViewHolder(this, type);
                    h.itemViewType = type;
                    h.position = i;
                    h.adapter = adapter;
                    adapter.onBindViewHolder(h, i, Collections.emptyList());
                    holders.add(h);
                    addView(h.itemView);
                }
            } while (rebuildAgain);
        } finally {
            rebuilding = false;
        }
    }

    /**
     * With no layout manager the rows are still measured and laid out as one vertical column; the
     * real widget skips laying out children until a layout manager is set.
     */
    private boolean isVertical() { return layout == null || layout.orientation == VERTICAL; }

    private Rect offsets(View child) {
        Rect all = new Rect(), r = new Rect();
        for (ItemDecoration d : decorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this, new State());
            all.left += r.left; all.top += r.top; all.right += r.right; all.bottom += r.bottom;
        }
        return all;
    }

    // Vertical: rows of `span` equal columns; horizontal: columns of `span` equal rows.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int span = layout == null ? 1 : Math.max(1, layout.span);
        int cross = vertical ? MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, cross / span), along = 0, lineMax = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            Rect o = offsets(child);
            int crossSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cell - (vertical ? o.left + o.right : o.top + o.bottom)),
                    MeasureSpec.EXACTLY);
            int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(getChildMeasureSpec(crossSpec, 0, lp.width), getChildMeasureSpec(free, 0, lp.height));
                lineMax = Math.max(lineMax, child.getMeasuredHeight() + o.top + o.bottom);
            } else {
                child.measure(getChildMeasureSpec(free, 0, lp.width), getChildMeasureSpec(crossSpec, 0, lp.height));
                lineMax = Math.max(lineMax, child.getMeasuredWidth() + o.left + o.right);
            }
            if (i % span == span - 1 || i == getChildCount() - 1) { along += lineMax; lineMax = 0; }
        }
        if (vertical) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec),
                    resolveSize(along + getPaddingTop() + getPaddingBottom(), heightSpec));
        } else {
            setMeasuredDimension(resolveSize(along + getPaddingLeft() + getPaddingRight(), widthSpec),
                    MeasureSpec.getSize(heightSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int span = layout == null ? 1 : Math.max(1, layout.span);
        int cross = vertical ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom();
        int cell = cross / span, along = vertical ? getPaddingTop() : getPaddingLeft(), lineMax = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect o = offsets(child);
            int col = i % span;
            int x = vertical ? getPaddingLeft() + col * cell + o.left : along + o.left;
            int y = vertical ? along + o.top : getPaddingTop() + col * cell + o.top;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            lineMax = Math.max(lineMax, vertical ? child.getMeasuredHeight() + o.top + o.bottom
                    : child.getMeasuredWidth() + o.left + o.right);
            if (col == span - 1) { along += lineMax; lineMax = 0; }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return touchHelper != null && touchHelper.onTouch(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches never scroll the list, as the ViewGroup fallback does not scroll; the real
        // widget scrolls and flings on drags the touch helper does not take.
        return touchHelper != null && touchHelper.onTouch(e) || super.onTouchEvent(e);
    }

    /** Holder of one item view; position and type are set when the list binds it. */
    public static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION, itemViewType;
        Adapter adapter;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() { return position; }

        public final int getItemViewType() { return itemViewType; }
    }

    /** ViewHolder under its obfuscated name (item view in field c). */
    public static class w extends ViewHolder {
        public final View c;

        public w(View itemView) {
            super(itemView);
            c = itemView;
        }
    }

    /** Tells the lists showing an adapter to rebuild (obfuscated: notifyChanged is b()). */
    public static class AdapterDataObservable {
        final List<RecyclerView> views = new ArrayList<>();

        public void b() {
            for (RecyclerView v : new ArrayList<>(views)) v.rebuild();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable d = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public void onViewRecycled(VH holder) {}

        public int getItemViewType(int position) { return 0; }

        public long getItemId(int position) { return NO_POSITION; }

        // Every change rebuilds all rows, so each notify is a full refresh.
        public final void notifyDataSetChanged() { d.b(); }

        public final void notifyItemChanged(int position) { d.b(); }

        public final void notifyItemInserted(int position) { d.b(); }

        public final void notifyItemRemoved(int position) { d.b(); }

        public final void notifyItemMoved(int from, int to) { d.b(); }

        public final void e(int position) { notifyItemInserted(position); }

        public final void c(int start, int count) { d.b(); }
    }

    /** Adapter under its obfuscated names: a() count, a(ViewGroup,int) create, a(VH,int) bind. */
    public abstract static class a_2<VH extends w> extends Adapter<VH> {
        public abstract int a();

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        @Override
        public int getItemCount() { return a(); }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) { return a(parent, viewType); }

        @Override
        public void onBindViewHolder(VH holder, int position) { a(holder, position); }
    }

    /** Orientation and span count that the list's own measuring uses. */
    public abstract static class LayoutManager {
        int orientation = VERTICAL, span = 1;
        RecyclerView view;

        void relayout() {
            if (view != null) view.requestLayout();
        }
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
