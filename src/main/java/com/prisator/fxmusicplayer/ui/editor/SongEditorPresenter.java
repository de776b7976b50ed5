/*
 * Sits between the editor view and a TagsManager: it registers itself as the manager's listener,
 * starts load and save tasks on the thread pool, and passes their results to the view. Before each
 * task it calls its own stop or detach hooks to show the loading or saving dialog. execute clears
 * the manager's listener and context and its own view; after that, the tasks can't start and
 * callbacks do nothing.
 */
package com.prisator.fxmusicplayer.ui.editor;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.models.editor.SongTags;
import com.prisator.fxmusicplayer.data.tags.TagListener;
import com.prisator.fxmusicplayer.data.tags.TagsManager;
import com.prisator.fxmusicplayer.data.tags.TagLoader.LoadTagsTask;
import com.prisator.fxmusicplayer.data.tags.TagLoader.SaveTagsTask;

final class SongEditorPresenter implements TagListener, SongEditorContract.TagsActions {
    private SongEditorContract.SongEditorView view;
    private TagsManager songEditorManager;

    SongEditorPresenter(SongEditorContract.SongEditorView view, TagsManager manager) {
        this.view = view;
        this.songEditorManager = manager;
        // Registering here makes this presenter the target of the task callbacks and the gate
        // checked by loadTags and saveTags.
        songEditorManager.listener = this;
    }

    @Override
    public void onTagsSaved(int errorCode, SongTags tags) {
        if (view != null) {
            view.hideSaving();
            if (errorCode == 1)
                view.onTagsSaved(tags);
            else
                view.showError(errorCode);
        }
    }

    @Override
    public void onTagsLoaded(SongTags tags) {
        if (view != null) {
            view.hideLoading();
            if (tags == null)
                view.showLoadError();
            else
                view.displayTags(tags);
        }
    }

    @Override
    public void stop() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public boolean isActive() {
        return view != null;
    }

    @Override
    public void detach() {
        if (view != null) {
            view.showSaving();
        }
    }

    @Override
    public void saveTags(SongTags tags) {
        TagsManager manager = songEditorManager;
        // Nothing is saved once the listener has been detached
        if (manager.listener != null) {
            manager.listener.detach();
            // The tags go to the task both in its constructor and as its execute argument.
            new SaveTagsTask(manager, tags).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new SongTags[]{tags});
        }
    }

    @Override
    public void loadTags() {
        TagsManager manager = songEditorManager;
        // Nothing is loaded once the listener has been detached
        if (manager.listener != null) {
            manager.listener.stop();
            new LoadTagsTask(manager).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public void execute() {
        TagsManager manager = songEditorManager;
        manager.listener = null;
        manager.context = null;
        view = null;
    }
}
