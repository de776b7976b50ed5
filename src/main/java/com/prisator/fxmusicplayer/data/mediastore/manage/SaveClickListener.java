/*
 * Applies the typed name to the playlist, closes the dialog, then reports the renamed playlist to
 * the listener.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    final Playlist val$playlist;
    final EditText val$nameInput;
    final PlaylistDialogCallbacks.Listener val$listener;
    
    public SaveClickListener(final Playlist val$playlist, final EditText val$nameInput, final PlaylistDialogCallbacks.Listener val$listener) {
        this.val$playlist = val$playlist;
        this.val$nameInput = val$nameInput;
        this.val$listener = val$listener;
    }
    
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The name is set on the given Playlist instance before the callback, so the listener
        // receives it already renamed; the text is stored as typed.
        this.val$playlist.name = this.val$nameInput.getText().toString();
        dialogInterface.dismiss();
        this.val$listener.onPlaylistRenamed(this.val$playlist);
    }
}
