/*
 * Disables the dialog's positive button as soon as the dialog appears, so a rename can't be
 * confirmed before any text is typed.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public final class RenameShowListener implements DialogInterface.OnShowListener {
    final AlertDialog val$dialog;
    
    public RenameShowListener(final AlertDialog val$dialog) {
        this.val$dialog = val$dialog;
    }
    
    
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE; getButton only has a button once the dialog is
        // shown, so this runs in onShow.
        this.val$dialog.getButton(-1).setEnabled(false);
    }
}
