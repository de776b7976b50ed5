// Stand-in for SimpleArcLoader's SimpleArcDialog (obfuscated name c_2): a dialog with a spinner and the configured text.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class c_2 extends Dialog {
    /** configuration */
    public a_2 a;

    public c_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setPadding(32, 32, 32, 32);
        ProgressBar spinner = new ProgressBar(getContext());
        TextView text = new TextView(getContext());
        if (a != null) {
            text.setText(a.c);
            if (a.colors != null && a.colors.length > 0) {
                // Only the first colour tints a platform spinner; SimpleArcLoader draws its own
                // arc and uses all configured colours.
                spinner.setIndeterminateTintList(ColorStateList.valueOf(a.colors[0]));
            }
        }
        content.addView(spinner);
        content.addView(text);
        setContentView(content);
    }
}
