/*
 * Marks the editor fragment's tagsChanged flag whenever the text of any field it watches changes.
 * The before and after hooks do nothing, and one instance is shared by several fields.
 */
package com.prisator.fxmusicplayer.ui.editor;

import android.text.Editable;
import android.text.TextWatcher;

final class TagsChangedWatcher implements TextWatcher {
    final SongEditorFragment fragment;

    TagsChangedWatcher(SongEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.tagsChanged = true;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
