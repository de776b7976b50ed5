package com.prisator.fxmusicplayer;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as on a phone: Robolectric's Activity.onBackPressed only finishes, a phone first pops the
 * fragment back stack (a settings page goes back to the list).
 */
@Implements(Activity.class)
public class PhoneActivityShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        if (activity.getFragmentManager().isStateSaved() || !activity.getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
