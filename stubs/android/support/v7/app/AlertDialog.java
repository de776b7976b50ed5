// Stand-in for the support library's AlertDialog (real name; the obfuscated d_2 is its base).
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends d_2 {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends d_2.a_2 {

        public Builder(Context context) {
            super(context);
        }

        @Override
        AlertDialog newDialog(Context context) {
            return new AlertDialog(context);
        }

        @Override
        public AlertDialog a() {
            return (AlertDialog) super.a();
        }

        public Builder setTitle(int titleId) {
            a(titleId);
            return this;
        }

        public Builder setView(android.view.View view) {
            a(view);
            return this;
        }

        public Builder setPositiveButton(int textId, android.content.DialogInterface.OnClickListener listener) {
            a(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener) {
            b(textId, listener);
            return this;
        }

        public AlertDialog create() {
            return a();
        }

        @Override
        public AlertDialog b() {
            return (AlertDialog) super.b();
        }
    }
}
