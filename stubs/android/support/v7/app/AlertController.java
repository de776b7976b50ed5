// Stand-in for the support library's AlertController: sets the message of its dialog.
package android.support.v7.app;

public class AlertController {
    private final android.app.AlertDialog dialog;

    AlertController(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void b(CharSequence message) {
        dialog.setMessage(message);
    }
}
