// Stand-in for the design library's Snackbar: a message bar with one action, added at the bottom of the screen's content frame for a few seconds.
package android.support.design.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Snackbar {
    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Button action;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(0xFF323232);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    /** make(view, text resource): the bar goes to the nearest content frame above the view. */
    public static Snackbar a(View view, int resId) {
        View v = view;
        while (v.getId() != android.R.id.content && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        ViewGroup parent = v instanceof ViewGroup ? (ViewGroup) v : (ViewGroup) view.getRootView();
        return new Snackbar(parent, view.getContext().getText(resId));
    }

    /** setAction: the click also dismisses the bar. */
    public Snackbar a(int resId, final View.OnClickListener listener) {
        action.setText(resId);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            parent.removeView(bar);
        });
        return this;
    }

    /** setActionTextColor */
    public Snackbar b(int color) {
        action.setTextColor(color);
        return this;
    }

    /** show */
    public void a() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.postDelayed(() -> parent.removeView(bar), 2750);
    }
}
