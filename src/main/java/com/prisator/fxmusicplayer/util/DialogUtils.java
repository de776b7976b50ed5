/*
 * Builds and shows a message dialog with an optional title and optional buttons, and can route
 * button clicks to a DialogCallback. The resource-id variant turns ids into strings, treating 0 as
 * no title or no button, then delegates to showSimpleDialog. That method creates the buttons with
 * no listener, shows the dialog, and attaches click handlers from its show listener.
 */
package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public final class DialogUtils {

    public static android.support.v7.app.d_2 showSimpleDialogWithResIds(Context context, int title, int message, int positiveButton, int negativeButton, final DialogCallback callback) {
        return showSimpleDialog(
                context,
                title == 0 ? null : context.getString(title),
                context.getString(message),
                positiveButton == 0 ? null : context.getString(positiveButton),
                negativeButton == 0 ? null : context.getString(negativeButton),
                callback
        );
    }

    public static android.support.v7.app.d_2 showSimpleDialog(Context context, String titleString, String contentString, final String positiveText, final String negativeText, final DialogCallback callback) {
        final android.support.v7.app.d_2.a_2 builder = new android.support.v7.app.d_2.a_2(context);
        builder.b(contentString);

        if (titleString != null) {
            builder.a(titleString);
        }
        if (positiveText != null) {
            builder.a(positiveText, null);
        }
        if (negativeText != null) {
            builder.b(negativeText, null);
        }

        final android.support.v7.app.d_2 dialog = builder.a();
        // Handlers are attached in onShow, on the button views fetched from the shown dialog with
        // -1 and -2, the DialogInterface positive and negative button constants.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                // Needs both a label and a callback. With no callback, the buttons keep the null
                // listener given to the builder.
                if (positiveText != null && callback != null) {
                    final Button b = ((android.support.v7.app.d_2) dialogInterface).a(-1);
                    b.setText(positiveText);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Nothing here dismisses the dialog on click, so closing it afterwards
                            // is left to the callback.
                            callback.onPositiveClick(dialog);
                        }
                    });
                }
                if (negativeText != null && callback != null) {
                    final Button b = ((android.support.v7.app.d_2) dialogInterface).a(-2);
                    b.setText(negativeText);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            callback.onNegativeClick(dialog);
                        }
                    });
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Both methods receive the dialog that was shown, and an implementation must provide both even
     * when only one button exists.
     */
    public interface DialogCallback {
        void onPositiveClick(android.support.v7.app.d_2 dialog);

        void onNegativeClick(android.support.v7.app.d_2 dialog);
    }
}
