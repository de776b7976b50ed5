// Stand-in for the support library's AlertDialog (obfuscated name d_2): a framework AlertDialog built by its own Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Builds a framework AlertDialog from a stored title, message, view and two buttons; this Builder
 * has no neutral button, items, icon or cancel setters, which the support Builder has.
 */
public class d_2 extends android.app.AlertDialog {
    /** The controller; b(CharSequence) sets the message. */
    public final AlertController a = new AlertController(this);

    protected d_2(Context context) {
        super(context);
    }

    /** getButton(-1 positive, -2 negative, -3 neutral) */
    public Button a(int which) {
        return getButton(which);
    }

    /** Builder: collects the parts, then creates a d_2 (or AlertDialog). */
    public static class a_2 {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positive;
        private CharSequence negative;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View view;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_2 a(int titleId) {
            return a(context.getText(titleId));
        }

        public a_2 b(CharSequence message) {
            this.message = message;
            return this;
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            return b(context.getText(textId), listener);
        }

        public a_2 a(View view) {
            this.view = view;
            return this;
        }

        d_2 newDialog(Context context) {
            return new d_2(context);
        }

        /** create */
        public d_2 a() {
            d_2 dialog = newDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positive != null) {
                dialog.setButton(BUTTON_POSITIVE, positive, positiveListener);
            }
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative, negativeListener);
            }
            return dialog;
        }

        /** show */
        public d_2 b() {
            d_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
