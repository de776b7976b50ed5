package com.prisator.fxmusicplayer.ui.base;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.prisator.fxmusicplayer.util.AnalyticsUtils;

import org.polaric.colorful.c_2;

/** Handles the theme setup of activities */
public abstract class ThemedActivity extends android.support.v7.app.e {

    /**
     * Theme name captured in onCreate. onResume compares it with the current one to detect a
     * change.
     */
    private String currentTheme;

    /**
     * Subclasses return true to get a translucent status bar even when the theme setting does not
     * ask for one.
     */
    public boolean isTranslucent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // get theme and set the activity theme
        currentTheme = c_2.b();
        // setTheme runs before super.onCreate so the theme is in place before any view is
        // inflated.
        setTheme(c_2.a().e);
        super.onCreate(savedInstanceState);

        // Translucent status flag and task descriptions are only applied from Lollipop on.
        if (AnalyticsUtils.isLollipopOrAbove()) {
            // make the status bar translucent
            if (c_2.a().c || isTranslucent()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // Set the recents color
            Bitmap recentsIcon = null;
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, recentsIcon,
                    android.support.v4.c.a_2.c(this, c_2.a().a.q));
            setTaskDescription(taskDescription);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the theme changed while this activity was paused, it must be recreated.
        if (!c_2.b().equals(currentTheme)) {
            // recreate the activity after a short delay
            Handler themeChangedHandler = new Handler();

            // Posted to a handler rather than called directly, so recreate() runs after onResume
            // has returned.
            themeChangedHandler.postDelayed(new RecreateRunnable(this), 1);
        }
    }
}
