// Stand-in for ChipCloud: a row of text chips that reports the tapped chip's index.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChipCloud extends LinearLayout {
    private a_2 listener;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addChips: appended after the chips already there. */
    public void a(String[] labels) {
        for (String label : labels) {
            TextView chip = new TextView(getContext());
            chip.setText(label);
            chip.setPadding(24, 12, 24, 12);
            int index = getChildCount();
            chip.setOnClickListener(v -> {
                if (listener != null) listener.a(index);
            });
            addView(chip);
        }
    }

    public void setChipListener(a_2 listener) {
        this.listener = listener;
    }
}
