package com.prisator.fxmusicplayer.data.tags;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.editor.SongTags;

/**
 * The editor's name for TagLoader. Its tasks run TagLoader$1 and $2, which are final and so can't
 * be extended.
 */
public class TagsManager extends TagLoader {

    public TagsManager(Context context, Song song) {
        super(context, song);
    }

    public static class LoadTagsTask extends AsyncTask<Void, Void, SongTags> {
        private final TagLoader$1 task;

        public LoadTagsTask(TagsManager manager) {
            task = new TagLoader$1(manager);
        }

        @Override
        protected SongTags doInBackground(Void... params) {
            return task.doInBackground(params);
        }

        @Override
        protected void onPostExecute(SongTags tags) {
            task.onPostExecute(tags);
        }
    }

    public static class SaveTagsTask extends AsyncTask<SongTags, Void, Integer> {
        private final TagLoader$2 task;

        public SaveTagsTask(TagsManager manager, SongTags tags) {
            task = new TagLoader$2(manager, tags);
        }

        @Override
        protected Integer doInBackground(SongTags... tags) {
            return task.doInBackground(tags);
        }

        @Override
        protected void onPostExecute(Integer status) {
            task.onPostExecute(status);
        }
    }
}
