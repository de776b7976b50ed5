// Stand-in for Ringdroid's RingdroidSelectActivity (the ringtone cutter): a plain screen showing what it was opened with.
package com.ringdroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RingdroidSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Ringtone cutter");
        // Ringdroid's own screen lists sound files to pick for editing; this stub only echoes the
        // intent.
        StringBuilder text = new StringBuilder("Opened with: ").append(getIntent().getAction());
        if (getIntent().getData() != null) text.append('\n').append(getIntent().getData());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) text.append('\n').append(key).append(" = ").append(extras.get(key));
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
