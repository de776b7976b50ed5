package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.DialogInterface;

public final class PlaylistDialogCallbacks$1 implements DialogInterface.OnClickListener {
    final PlaylistDialogCallbacks.Listener val$listener;
    
    public PlaylistDialogCallbacks$1(final PlaylistDialogCallbacks.Listener val$listener) {
        this.val$listener = val$listener;
    }
    
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
