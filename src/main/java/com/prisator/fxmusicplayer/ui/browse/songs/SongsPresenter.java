package com.prisator.fxmusicplayer.ui.browse.songs;

import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsHandler;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * Connects a songs view to an async SongQuery and to a SongActionsHandler. loadSongs starts the
 * query, and its callbacks onStart, onItem, onEmpty and onError drive the view's loading, message
 * and item state. Song actions are forwarded to the handler, with this presenter as the result
 * listener. execute detaches the handler and clears the view. Every call on the view is guarded by
 * a null check, so later callbacks are dropped and isActive turns false.
 */
final class SongsPresenter implements BaseSelect.AsyncListener, SongsContract.Presenter,
		SongActionListener.ResultListener {
	SongsPresenter(SongsContract.View2 view2) {
		view = view2;
		songsRepository = new SongActionsHandler();
		// Actions work from construction until execute detaches the handler.
		songsRepository.attach(view2);
	}

	private SongActionsContract.SongActionsPresenter songsRepository;
	private SongsContract.View2 view;

	@Override
	public final void updateSongs(long id, ArrayList<Song> songs) {
		songsRepository.addSongsToPlaylist(id, songs);
	}

	@Override
	public final void loadSongs(SongQuery selector) {
        if(view != null) {
            // The view receives the saved state of the query before fetching starts; results then
            // come back to this object as the AsyncListener.
            view.onQueryStarted(selector.save());
            selector.fetchAsync(this);
        }
	}

	@Override
	public final void execute() {
		// Detach the handler and clear the view together, so neither side keeps reaching the
		// fragment.
		songsRepository.detach();
		view = null;
	}

	@Override
	public final boolean playSongs(ArrayList<Song> songs) {
		return songsRepository.playSongsNow(songs, this);
	}



	@Override
	public final boolean filterSongs(BaseSelect.SelectState selectState, long id) {
		// Returns false without calling the handler once the view is gone; otherwise the view's
		// source type goes along with the state and id.
		return view != null && songsRepository.playSongFromPosition(selectState, id, view.getSourceType(), this);

	}

	@Override
	public final boolean addToQueue(ArrayList<Song> plists) {
		return songsRepository.addSongsToQueue(plists, this);
	}

	@Override
	public final boolean setAsRingtone(final ArrayList<Song> btnAction) {
		return songsRepository.setAsRingtone(btnAction);
	}

	@Override
	public final boolean playNext(ArrayList<Song> songs) {
		return songsRepository.playSongsNext(songs, this);
	}

	@Override
	public final void onStart() {
        if(view != null) {
            view.showLoading();
            view.hideMessages();
            view.updateViews();
        }
	}

	@Override
	public final void onEmpty() {
        if(view != null) {
            view.showEmpty();
            view.hideLoading();
            view.updateViews();
        }
	}

	@Override
	public final void onError() {
        if(view != null) {
            view.showError();
            view.hideLoading();
            view.updateViews();
        }
	}

	/**
	 * Left empty; the view is updated in onItem, onEmpty and onError instead.
	 */
	@Override
	public final void onSuccess() {
	}

	@Override
	public final void onItem(Object song) {
		Song songItem = (Song) song;
        // Each delivered song refreshes the view's state before it is handed to onItemLoaded.
        if(view != null){
            view.hideLoading();
            view.hideLoading();
            view.updateViews();
            view.onItemLoaded(songItem);
        }
	}

    @Override
    public final void onResult(String action, boolean success) {
        switch(action){
            // Only this action name reacts, by opening now playing; results for any other action
            // name are ignored.
            case "ACTION_ADD_TO_QUEUE_WITH_SELECT_STATE":
                if(view != null) {
                    view.openNowPlaying();
                }
                break;
        }
    }

	@Override
	public final boolean isActive() {
		// Turns false after execute, because the view is cleared there.
		return view != null;
	}

	@Override
	public final void addToPlaylist(ArrayList<Song> songs) {
		songsRepository.showPlaylistChooser(songs);
	}

	@Override
	public final void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
		songsRepository.addSongsToPlaylists(playlists, songs);
	}

	@Override
	public final void confirmDelete(ArrayList<Song> songs, Set<Integer> selection, com.mikepenz.a.b.a.a_2<Song> adapter,
									String title, String delete, String cancel) {
		songsRepository.deleteSongs(songs, selection, adapter, title, delete, cancel);
	}

	@Override
	public final boolean shareSongs(ArrayList<Song> songs) {
		return songsRepository.shareSongs(songs);
	}

}
