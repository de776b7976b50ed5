/*
 * Drives the sleep timer UI. showSleepTimerDialog opens an hours/minutes/seconds picker when the
 * timer reports -1 as its scheduled time; otherwise it opens a countdown dialog that refreshes
 * every second until that time. The picker's OK starts MusicPlayerService with the chosen duration
 * and stores the absolute end time and the last picks in default shared preferences. Stop and
 * Reset both cancel the timer, and Reset or an expired countdown reopens the picker. Shown dialogs
 * and the stop and set actions log Firebase Analytics events through the activity.
 */
package com.prisator.fxmusicplayer.ui.sleeptimer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.ui.base.BaseToolbarActivity;
import com.prisator.fxmusicplayer.util.DurationFormatter;
import com.prisator.fxmusicplayer.util.SleepTimerManager;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows the dialogs for setting, resetting & stopping the sleep timer
 */
public final class SleepTimerDialog {

    /**
     * Supplies the context for dialogs, toasts and strings, plus the analytics instance used for
     * events.
     */
    BaseToolbarActivity activity;
    /**
     * The picker reads its last selections from this object's preferences, and the countdown reads
     * its scheduled time from it.
     */
    SleepTimerManager sleepTimer;

    /**
     * Dialog to set, reset & stop the sleep timer action
     */
    public SleepTimerDialog(BaseToolbarActivity baseToolbarActivity) {
        activity = baseToolbarActivity;
        sleepTimer = new SleepTimerManager(baseToolbarActivity);
    }

    /**
     * Show the sleep timer dialog
     */
    public final void showSleepTimerDialog() {
        // -1 goes to the picker. Any other value is compared below with System.currentTimeMillis,
        // so it is treated as an absolute end time in milliseconds.
        if (sleepTimer.getScheduledTime() == -1L) {
            // Show the time picker dialog
            showTimePickerDialog();
        } else {
            // Show the dialog with time remaining

            AlertDialog.Builder aINTERNALBuilder = new AlertDialog.Builder(activity);
            aINTERNALBuilder.a(R.string.title_sleep_timer);
            aINTERNALBuilder.b(""); // This is explicitly set later
            aINTERNALBuilder.b(R.string.action_stop, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(activity, R.string.msg_sleep_timer_stopped, Toast.LENGTH_LONG).show();
                    sleepTimer.cancel();
                    dialog.dismiss();

                    // Analytics
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "sleep_timer_stopped");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sleep_timer_stopped");
                    activity.analytics.logEvent("select_content", bundle);
                }
            });
            aINTERNALBuilder.a(R.string.action_reset, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // After dismiss, the countdown runnable's next tick sees the dialog hidden and
                    // stops reposting.
                    sleepTimer.cancel();
                    showTimePickerDialog();
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = aINTERNALBuilder.b();

            // Update the text every second
            final long endTime = sleepTimer.getScheduledTime();
            // A Handler created this way binds to the current thread's looper, so each tick runs
            // on the thread that opened the dialog.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    long time = System.currentTimeMillis();
                    // The loop ends either when the end time has passed or when the dialog was
                    // closed by any route, such as a button or back.
                    if ((endTime < time) || !dialog.isShowing()) {
                        // Remove the handler events

                        handler.removeCallbacks(this);

                        // Seems we've hit zero, so stop the sleep timer; if the dialog is still
                        // showing, replace it with the time picker dialog
                        if (endTime < time) {
                            sleepTimer.cancel();
                        }

                        if (dialog.isShowing()) {
                            showTimePickerDialog();
                            dialog.dismiss();
                        }
                    } else {
                        // Example: an end time 90,000 ms ahead gives a delta of 90,000, which
                        // DurationFormatter turns into the remaining-time text. Reposting after
                        // 1000 ms refreshes it about once a second.
                        final long delta = endTime - time;
                        dialog.a.b(activity.getString(R.string.msg_time_left, DurationFormatter.format(delta)));
                        handler.postDelayed(this, 1000L);
                    }
                }
            });

            // Analytics
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "sleep_timer_remains_dialog");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sleep_timer_remains_dialog");
            activity.analytics.logEvent("view_item", bundle);
        }
    }

    /**
     * Shows the time picker dialog for the sleep timer
     */
    final void showTimePickerDialog() {
        AlertDialog.Builder aINTERNALBuilder = new AlertDialog.Builder(activity);
        aINTERNALBuilder.a(R.string.title_sleep_timer);

        // The view is inflated without a parent because the dialog provides the container. The
        // lint warning about that is suppressed.
        @SuppressLint("InflateParams")
        View view = View.inflate(activity, R.layout.layout_dialog_sleep_timer, null);
        aINTERNALBuilder.a(view);

        // Set up the hours, minutes & seconds pickers, starting at the last selected values
        final NumberPicker hoursPicker = (NumberPicker) view.findViewById(R.id.hours_number_picker);
        hoursPicker.setMinValue(0);
        // An hours range of 0 to 9 caps the timer at 9:59:59.
        hoursPicker.setMaxValue(9);
        // Missing keys default to 0, so the first run starts at 0:00:00.
        hoursPicker.setValue(sleepTimer.preferences.getInt("KEY_LAST_SELECTED_HOURS", 0));

        final NumberPicker minutesPicker = (NumberPicker) view.findViewById(R.id.minutes_number_picker);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(sleepTimer.preferences.getInt("KEY_LAST_SELECTED_MINUTES", 0));

        final NumberPicker secondsPicker = (NumberPicker) view.findViewById(R.id.seconds_number_picker);
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setValue(sleepTimer.preferences.getInt("KEY_LAST_SELECTED_SECONDS", 0));

        aINTERNALBuilder.a(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                int hours = hoursPicker.getValue();
                int minutes = minutesPicker.getValue();
                int seconds = secondsPicker.getValue();
                // Example: 1 h 30 m 0 s gives (3600 + 1800 + 0) * 1000 = 5,400,000 ms. The
                // maximum, 35,999,000, still fits in int arithmetic before widening to long.
                long timeMs = (hours * 3600 + minutes * 60 + seconds) * 1000;
                boolean val = false;
                // When every picker is at 0, scheduling is skipped and the invalid-time toast is
                // shown.
                if (timeMs != 0L) {
                    // Schedule the sleep timer & remember the selected time
                    Context context = sleepTimer.context;
                    Intent intent = new Intent(context, MusicPlayerService.class);
                    intent.setAction("com.prisator.fxmusicplayer.ACTION_SLEEP_TIMER_SET");
                    intent.putExtra("com.prisator.fxmusicplayer.EXTRA_TIME", timeMs);
                    // The service receives the relative duration, while preferences get the
                    // absolute end time computed just after.
                    context.startService(intent);
                    // apply writes asynchronously. The stored picks seed the pickers the next time
                    // this dialog opens.
                    PreferenceManager.getDefaultSharedPreferences(sleepTimer.context).edit()
                            .putLong("KEY_SCHEDULED_TIME_MS", timeMs + System.currentTimeMillis())
                            .putInt("KEY_LAST_SELECTED_HOURS", hours)
                            .putInt("KEY_LAST_SELECTED_MINUTES", minutes)
                            .putInt("KEY_LAST_SELECTED_SECONDS", seconds)
                            .apply();
                    val = true;
                }
                if (val) {
                    Toast.makeText(activity, R.string.msg_sleep_timer_set, Toast.LENGTH_LONG).show();

                    // Analytics
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "sleep_timer_set");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sleep_timer_set");
                    activity.analytics.logEvent("select_content", bundle);
                } else {
                    Toast.makeText(activity, R.string.msg_sleep_timer_invalid_time, Toast.LENGTH_LONG).show();
                }
            }
        });
        aINTERNALBuilder.b(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Once the activity is destroyed, no picker is created and no view event is logged.
        if (!activity.isDestroyed()) {
            // Touches outside do not dismiss the picker, so it closes only through its buttons or
            // back.
            aINTERNALBuilder.b().setCanceledOnTouchOutside(false);

            // Analytics
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "sleep_timer_picker_dialog");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "sleep_timer_picker_dialog");
            activity.analytics.logEvent("view_item", bundle);
        }
    }
}
