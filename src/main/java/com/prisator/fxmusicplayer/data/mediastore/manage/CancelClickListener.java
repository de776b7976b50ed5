/*
 * Closes the dialog when its cancel button is clicked, telling the stored listener nothing.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    final PlaylistDialogCallbacks.Listener val$listener;
    
    public CancelClickListener(final PlaylistDialogCallbacks.Listener val$listener) {
        this.val$listener = val$listener;
    }
    
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
