/*
 * Keeps the rename dialog's positive button enabled only while the name field holds text.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.prisator.fxmusicplayer.R;

public final class RenameTextWatcher implements TextWatcher {
    final AlertDialog val$dialog;

    public RenameTextWatcher(final AlertDialog val$dialog) {
        this.val$dialog = val$dialog;
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final String string = charSequence.toString();
        final Button button = this.val$dialog.getButton(-1);
        // Any non-empty text counts, whitespace included: a single space enables the button.
        if (string.isEmpty()) {
            button.setEnabled(false);
        }
        else {
            button.setEnabled(true);
            // The button is relabelled as save each time it is enabled.
            button.setText(R.string.action_save);
        }
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
}
