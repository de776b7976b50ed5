package com.prisator.fxmusicplayer.data.tags;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.models.editor.SongTags;

/**
 * Writes tags on a background thread and reports the resulting status to the listener.
 */
public final class TagLoader$2 extends AsyncTask<SongTags, Void, Integer> {
    final TagLoader loader;
    final SongTags songTags;

    public TagLoader$2(TagLoader loader, SongTags songTags) {
        this.loader = loader;
        this.songTags = songTags;
    }

    @Override
    protected final Integer doInBackground(SongTags ... tags) {
        int status = 0;
        if (loader.audioFile != null) {
            // The tags saved come from the execute argument, but the listener receives the
            // constructor's songTags.
            status = loader.saveTags(loader.audioFile, tags[0]);
        }
        return status;
    }

    @Override
    protected final void onPostExecute(Integer status) {
        if (loader.listener != null && loader.listener.isActive()) {
            loader.listener.onTagsSaved(status, this.songTags);
        }
    }
}
