/*
 * Handles the two buttons of the song editor's confirmation dialog: the positive button closes the
 * dialog and ends the screen as cancelled through the fragment, while the negative button only
 * closes it.
 */
package com.prisator.fxmusicplayer.ui.editor;

import android.support.v7.app.d_2;

import com.prisator.fxmusicplayer.util.DialogUtils;

final class ExitConfirmCallback implements DialogUtils.DialogCallback {
    final SongEditorFragment fragment;

    ExitConfirmCallback(SongEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick(d_2 dialog) {
        dialog.dismiss();
        fragment.finishWithResult();
    }

    @Override
    public void onNegativeClick(d_2 dialog) {
        dialog.dismiss();
    }
}
