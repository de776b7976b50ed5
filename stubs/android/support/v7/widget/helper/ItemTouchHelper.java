// Stand-in for the support ItemTouchHelper: long-press then move drags a row over others via Callback.onMove.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {
    public static final int UP = 1, DOWN = 1 << 1, LEFT = 1 << 2, RIGHT = 1 << 3;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_SWIPE = 1, ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView list;
    private int dragPosition = RecyclerView.NO_POSITION;

    public ItemTouchHelper(Callback callback) { this.callback = callback; }

    public void attachToRecyclerView(RecyclerView view) {
        if (list != null) list.touchHelper = null;
        list = view;
        if (view != null) view.touchHelper = this;
    }

    private RecyclerView.ViewHolder holderAt(float x, float y) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View c = list.getChildAt(i);
            float cx = x + list.getScrollX(), cy = y + list.getScrollY();
            if (cx >= c.getLeft() && cx < c.getRight() && cy >= c.getTop() && cy < c.getBottom()) {
                return list.getChildViewHolder(c);
            }
        }
        return null;
    }

    /** Returns true while a drag owns the gesture. */
    public boolean onTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean was = dragPosition != RecyclerView.NO_POSITION;
            dragPosition = RecyclerView.NO_POSITION;
            return was;
        }
        // Swipes are never detected, so onSwiped is never called, unlike the real helper.
        if (action != MotionEvent.ACTION_MOVE) return false;
        RecyclerView.ViewHolder under = holderAt(e.getX(), e.getY());
        // A drag starts only on a move after the long-press timeout, not on the long press itself
        // as in the real helper, and the dragged row is never drawn under the finger.
        if (dragPosition == RecyclerView.NO_POSITION) {
            boolean held = e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout();
            if (!held || under == null || !callback.isLongPressDragEnabled()) return false;
            int dirs = callback.getMovementFlags(list, under) >> (ACTION_STATE_DRAG * 8) & 0xff;
            if (dirs == 0) return false;
            dragPosition = under.getAdapterPosition();
            return true;
        }
        RecyclerView.ViewHolder dragged = list.getChildViewHolder(list.getChildAt(dragPosition));
        if (under != null && under != dragged && dragged != null) {
            int to = under.getAdapterPosition();
            int dirs = callback.getMovementFlags(list, dragged) >> (ACTION_STATE_DRAG * 8) & 0xff;
            int needed = to < dragPosition ? (UP | LEFT) : (DOWN | RIGHT);
            if ((dirs & needed) != 0 && callback.onMove(list, dragged, under)) dragPosition = to;
        }
        return true;
    }

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags) | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() { return true; }
    }
}
