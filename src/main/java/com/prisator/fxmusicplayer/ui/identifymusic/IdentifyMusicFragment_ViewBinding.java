/*
 * Connects IdentifyMusicFragment's four view fields to views inside a source layout and routes
 * clicks on the status text and the start/stop image to onStartStopClicked. The two clickable
 * views are also kept in fields, so unbind can detach their listeners and clear the bound fields
 * on the fragment.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class IdentifyMusicFragment_ViewBinding implements Unbinder {

    private IdentifyMusicFragment target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View statusView;
    private View startStopView;

    public IdentifyMusicFragment_ViewBinding(IdentifyMusicFragment target, View source) {
        this.target = target;

        target.mSpinKit = butterknife.a.c_2.a(
                source, R.id.spin_kit, "field 'mSpinKit'", SpinKitView.class);
        // This local shadows the field. The view is found once, assigned to mStatusTextView, given
        // the click listener, then stored in this.statusView.
        View statusView = butterknife.a.c_2.a(
                source, R.id.identification_status_tv,
                "field 'mStatusTextView' and method 'onStartStopClicked'");
        target.mStatusTextView = butterknife.a.c_2.b(
                statusView, R.id.identification_status_tv, "field 'mStatusTextView'", TextView.class);
        this.statusView = statusView;
        statusView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View source) {
                target.onStartStopClicked(source);
            }
        });
        View startStopView = butterknife.a.c_2.a(
                source, R.id.start_stop_music_identification_iv,
                "field 'mStartStopIdentificationImageView' and method 'onStartStopClicked'");
        target.mStartStopIdentificationImageView = butterknife.a.c_2.b(
                startStopView, R.id.start_stop_music_identification_iv,
                "field 'mStartStopIdentificationImageView'", ImageView.class);
        this.startStopView = startStopView;
        startStopView.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View source) {
                target.onStartStopClicked(source);
            }
        });
        target.mIdentifyMusicContainer = butterknife.a.c_2.a(
                source, R.id.identify_music_ll, "field 'mIdentifyMusicContainer'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // Because target is cleared first, a second unbind throws IllegalStateException instead of
        // repeating the teardown.
        IdentifyMusicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSpinKit = null;
        target.mStatusTextView = null;
        target.mStartStopIdentificationImageView = null;
        target.mIdentifyMusicContainer = null;

        // Once the listeners are removed, a tap after unbind no longer reaches onStartStopClicked
        // on the fragment.
        statusView.setOnClickListener(null);
        statusView = null;
        startStopView.setOnClickListener(null);
        startStopView = null;
    }

}
