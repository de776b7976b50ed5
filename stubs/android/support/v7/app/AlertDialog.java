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

        @Override
        public AlertDialog b() {
            return (AlertDialog) super.b();
        }
    }
}
