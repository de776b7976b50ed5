// Stand-in for IRR's IrrLayout: a plain rate/feedback nudge, shown from the fifth app start until answered.
package net.mediavrog.irr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IrrLayout extends LinearLayout {
    private static final int MIN_STARTS = 5;

    /** OnUserActionListener */
    public interface b_2 {
        /** rate */
        void a(Context context);

        /** feedback */
        void b(Context context);
    }

    private b_2 listener;

    public IrrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView question = new TextView(context);
        question.setText("Enjoying the app?");
        addView(question);
        addAnswer("Rate", true);
        addAnswer("Feedback", false);
        setVisibility(GONE);
    }

    private void addAnswer(String label, boolean rate) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(v -> {
            c_2.prefs(getContext()).edit().putBoolean(c_2.ANSWERED, true).apply();
            setVisibility(GONE);
            if (listener == null) return;
            if (rate) listener.a(getContext());
            else listener.b(getContext());
        });
        addView(button);
    }

    public void setOnUserActionListener(b_2 listener) {
        this.listener = listener;
        android.content.SharedPreferences prefs = c_2.prefs(getContext());
        boolean due = prefs.getInt(c_2.STARTS, 0) >= MIN_STARTS && !prefs.getBoolean(c_2.ANSWERED, false);
        setVisibility(due ? VISIBLE : GONE);
    }
}
