// Stand-in for PopupBubble: a plain text bubble (its text from android:text).
package com.webianks.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PopupBubble extends TextView {
    public PopupBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
