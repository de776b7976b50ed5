/*
 * Shows a dialog asking for a playlist name and hands the typed text to a callback when the
 * positive button is pressed. That button starts disabled, and a text watcher enables it for any
 * non-empty input, switching its label to Overwrite when the text equals an existing playlist's
 * name. The dialog is created before the watcher and the show listener are attached because both
 * read its positive button.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;

import java.util.Iterator;
import java.util.List;

public final class PlaylistNameDialog {

    public interface NameCallback {
        void onNameEntered(String str);
    }

    /**
     * savedPlaylists is only read, to detect names already taken; the callback runs after the
     * dialog is dismissed.
     */
    public static void show(Context context, List<Playlist> savedPlaylists, NameCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.title_new_playlist);
        View viewInflate = View.inflate(context, R.layout.layout_dialog_playlist_name, null);
        // nameInput is captured by the listeners below and read when the positive button is
        // pressed.
        EditText nameInput = (EditText) ButterKnife.findById(viewInflate, R.id.et_playlist_name);
        dialog.setView(viewInflate);
        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.action_save, new DialogInterface.OnClickListener() {

            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The text is passed on as typed, with no trimming, so surrounding spaces are
                // kept.
                callback.onNameEntered(nameInput.getText().toString());
            }
        });
        AlertDialog dialog2 = dialog.create();
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String text = charSequence.toString();
                // -1 is the positive button id, DialogInterface.BUTTON_POSITIVE.
                Button button = dialog2.getButton(-1);
                if (!text.isEmpty()) {
                    boolean alreadyExists = false;
                    // Linear scan with exact, case-sensitive equals that stops at the first
                    // playlist with the same name.
                    Iterator<Playlist> it = savedPlaylists.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (it.next().name.equals(text)) {
                                alreadyExists = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // A taken name still allows saving; only the label changes, to Overwrite.
                    if (alreadyExists) {
                        button.setEnabled(true);
                        button.setText((int) R.string.action_overwrite);
                        return;
                    }
                    button.setEnabled(true);
                    button.setText((int) R.string.action_save);
                    return;
                }
                // Empty text, including after all input is deleted, disables the button.
                button.setEnabled(false);
            }

            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable editable) {
            }
        });
        dialog2.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override // android.content.DialogInterface.OnShowListener
            public final void onShow(DialogInterface dialogInterface) {
                // Buttons exist only once the dialog is shown, so the initial disabled state is
                // set here rather than before show.
                dialog2.getButton(-1).setEnabled(false);
            }
        });
        dialog2.show();
    }
}
