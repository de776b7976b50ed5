// Stand-in for MorphButton: a two-state button, checked shows the play sign, unchecked the pause sign.
package com.wnafee.vector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MorphButton extends CompoundButton {
    public MorphButton(Context context, AttributeSet attrs) {
        // the super constructor sets the state from XML, which fills in the sign
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setText(checked ? "\u25B6" : "\u275A\u275A");
    }
}
