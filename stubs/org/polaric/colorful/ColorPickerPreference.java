// Stand-in for Colorful's ColorPickerPreference: picks the theme's primary colour (primary_color="true") or accent colour from a list dialog.
package org.polaric.colorful;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class ColorPickerPreference extends Preference {
    private boolean primary;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("primary_color".equals(attrs.getAttributeName(i))) {
                primary = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    @Override
    protected void onClick() {
        c_2.c_3[] colors = c_2.c_3.values();
        String[] names = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            names[i] = colors[i].name().charAt(0) + colors[i].name().substring(1).toLowerCase();
        }
        new AlertDialog.Builder(getContext()).setTitle(getTitle()).setItems(names, (dialog, which) -> {
            // the editor stores the theme, which tells the screens listening to the preferences
            c_2.a_2 editor = c_2.b(getContext());
            if (primary) {
                c_2.a(colors[which]);
            } else {
                c_2.b(colors[which]);
            }
            editor.a();
        }).show();
    }
}
