// Stand-in for FastAdapter's FastAdapterUIUtils (obfuscated name a_2): the selectable row background.
package com.mikepenz.a.b.b;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public final class a_2 {
    private a_2() {}

    /** Shows selectedColor while the row is selected or pressed, nothing otherwise. */
    public static StateListDrawable a(Context ctx, int selectedColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectedColor));
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(selectedColor));
        states.addState(new int[]{}, new ColorDrawable(0));
        return states;
    }
}
