/*
 * Gets songs into a playlist on behalf of the action presenters. It lists existing playlists so
 * the view can offer them, opens the new-playlist name dialog, and adds songs to a playlist by id
 * through MediaOperations. The owning presenter assigns the public callback on attach and clears
 * it on detach. Every asynchronous step checks it before touching the view.
 * NewPlaylistNameCallback and PlaylistLookupCallback read its callback and repository directly.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistNameDialog;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperations;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperationsImpl;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;

import java.util.ArrayList;

public final class PlaylistChooser {

    /**
     * Package-visible so that renaming and new-playlist creation reuse the same MediaOperations
     * instance.
     */
    MediaOperations repository = new MediaOperationsImpl();

    public ChooserCallback callback;

    public final void showPlaylistChooser(ArrayList<Song> songs) {
        if (callback != null) {
            // Queries playlists asynchronously. The listener gathers the results and, when the
            // query finishes, shows them whether it succeeded, found nothing or failed.
            final PlaylistQuery query = new PlaylistQuery(callback.getContext());
            query.fetchAsync(new BaseSelect.AsyncListener<Playlist>() {

                private final ArrayList<Playlist> playlists = new ArrayList<>();

                @Override
                public boolean isActive() {
                    // Reports the listener inactive once the view detaches.
                    return callback != null;
                }

                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.showLoading(R.string.loading_playlists);
                    }
                }

                @Override
                public void onItem(Playlist item) {
                    // Items collect in the listener's own list. That list goes to the view on
                    // success, on empty and on error.
                    playlists.add(item);
                }

                @Override
                public void onError() {
                    if (callback != null) {
                        callback.hideLoading3();
                        callback.showError(R.string.error_loading_playlists);
                        // After a failed query, the view is still shown the playlists gathered so
                        // far, which may be none.
                        callback.showPlaylists(playlists, songs);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.hideLoading3();
                        callback.showPlaylists(playlists, songs);
                    }
                }

                @Override
                public void onEmpty() {
                    if (callback != null) {
                        callback.hideLoading3();
                        callback.showPlaylists(playlists, songs);
                    }
                }
            });
        }
    }

    public final void showCreatePlaylistDialog(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
        if (callback == null) {
            return;
        }
        // This local variable hides the field, which is why the next line uses this.callback to
        // reach the view.
        final PlaylistNameDialog.NameCallback callback = new NewPlaylistNameCallback(this, songs);
        PlaylistNameDialog.show(this.callback.getContext(), playlists, callback);
    }

    public final void addSongsToPlaylist(long id, ArrayList<Song> songs) {
        if (callback != null) {
            final MediaOperations.ProgressCallback progressCallback = new MediaOperations.ProgressCallback() {
                @Override
                public void onProgress(int songsMoved) {
                    if (callback != null)
                        callback.showSongsAdded(songsMoved);
                }

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.showError(R.string.error_failed_to_add_to_playlist);
                    }
                }
            };
            repository.addSongsToPlaylist(callback.getContext(), id, songs, progressCallback);
        }
    }

    /**
     * Implemented by the action screens' views. Each query outcome calls hideLoading3 after
     * onStart has called showLoading.
     */
    public interface ChooserCallback {

        void hideLoading3();

        Context getContext();

        void showError(int errorString);

        void showPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> itemsToAdd);

        void showSongsAdded(int addedCount);

        com.leo.simplearcloader.c_2 showLoading(int text);
    }
}
