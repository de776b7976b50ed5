/*
 * Pairs the song editor screen with its presenter through two interfaces: the view side shows
 * progress, load and save errors and loaded tags, and the actions side starts tag loading and
 * saving.
 */
package com.prisator.fxmusicplayer.ui.editor;

import com.prisator.fxmusicplayer.data.models.editor.SongTags;
import com.prisator.fxmusicplayer.ui.base.Callback;

public final class SongEditorContract {
    interface SongEditorView {
        void showLoading();
        void hideLoading();
        void showSaving();
        void hideSaving();
        void showLoadError();
        void onTagsSaved(SongTags tags);
        void displayTags(SongTags tags);
        void showError(int errorCode);
    }

    interface TagsActions extends Callback {
        void saveTags(SongTags tags);
        void loadTags();
    }
}
