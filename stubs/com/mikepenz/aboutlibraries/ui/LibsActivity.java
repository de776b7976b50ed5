// Stand-in for AboutLibraries' LibsActivity: a plain screen showing the title, app name, style and library ids it was opened with.
package com.mikepenz.aboutlibraries.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mikepenz.aboutlibraries.d_2;

public class LibsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("ABOUT_LIBRARIES_TITLE");
        if (title != null) setTitle(title);
        StringBuilder text = new StringBuilder();
        // The display switches and theme id in these settings are never read here; AboutLibraries'
        // own screen applies them.
        d_2 data = (d_2) getIntent().getSerializableExtra("data");
        if (data != null) {
            if (data.m != null) text.append(data.m).append('\n');
            if (data.A != null) text.append("Style: ").append(data.A.name()).append('\n');
            if (data.b != null) {
                text.append("Libraries:");
                for (String id : data.b) text.append('\n').append(id);
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        if (data != null && data.z != null) {
            if (getActionBar() != null) getActionBar().setBackgroundDrawable(new ColorDrawable(data.z.a));
            getWindow().setStatusBarColor(data.z.b);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
