/*
 * Base song list, also extended by the album, artist and genre lists. loadSongs builds a SongQuery
 * from the metadata settings and passes it to the SongsPresenter created in onCreateView. The
 * presenter streams results back through the View2 methods. Menu actions on the selected songs go
 * to the presenter, and each is logged as a Firebase select-content event. A tap plays through
 * filterSongs, while playShuffled queues a shuffled copy of the list through the host activity. A
 * successful result from the song editor updates the title, artist and album of that one row.
 */
package com.prisator.fxmusicplayer.ui.browse.songs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.ui.browse.BaseBrowseFragment;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * This fragment displays a list of songs that the user has. It uses {@link SongQuery} to load
 * songs.
 */
public class SongsFragment extends BaseBrowseFragment implements SongsContract.View2 {
    /**
     * Subclasses override this with their own query; this one covers the whole library, with the
     * filtered and distinct settings applied.
     */
    @Override
    protected void loadSongs(){
        final MetadataSettingsModel settings = FxPlayerApplication.getRequiredSettings().metadataSettings;
        SongQuery query = new SongQuery(getActivity(), FxPlayerApplication.isMetadataEnabled())
                .setFiltered(settings.isDistinctItems())
                .setDistinctFlag(settings.isShouldIncludeMediaStoreItemsWithNoName());
        if(settings.isShowOnlyMusic()) {
            // Only keep rows whose is_music flag is not 0
            WhereClause musicClause = WhereClause.forColumn(MediaStore.Audio.Media.IS_MUSIC);
            Integer notMusic = 0;
            if (notMusic == null) {
                musicClause.value = null;
                musicClause.operator = " IS NOT NULL ";
            } else {
                musicClause.value = notMusic;
                musicClause.operator = " != ";
            }
            query.addFilter(musicClause);
        }
        presenter.loadSongs(query);
    }

    @Override
    protected final int getErrorStringId() {
        return R.string.error_loading_songs;
    }

    @Override
    protected final int getEmptyStringId() {
        return R.string.empty_songs;
    }

    /**
     * Created anew in each onCreateView and detached in e(), so it stays null until the first view
     * is created.
     */
    protected SongsContract.Presenter presenter;

    public static SongsFragment create() {
        return new SongsFragment();
    }

    @Override
    protected final int getMenuId() {
        return R.menu.options_song;
    }

    @Override
    protected final int getSpanCount() {
        return getResources().getBoolean(R.bool.is_landscape) ? 1 : 0;
    }

    @Override
    public final Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    protected final View getOptionsView(final RecyclerView.ViewHolder holder) {
        // Only song rows have an options button; for any other holder, null is returned.
        if (holder instanceof Song.ViewHolder) {
            return ((Song.ViewHolder) holder).optionsBtnView;
        }

        return null;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The host activity must implement SongActionListener, because playShuffled casts it;
        // otherwise creating the view throws.
        if (!(getActivity() instanceof SongActionListener)) {
            throw new RuntimeException(getActivity().toString() + " must implement PlayerController");
        }
        // Each view gets its own presenter, whose constructor attaches this fragment to a new
        // SongActionsHandler.
        presenter = new SongsPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void e() {
        // The presenter is detached first, so query results or action results that arrive later
        // find no view and are dropped.
        presenter.execute();
        super.e();
    }

    @Override
    public final void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // 101 is the request code used when the song editor is opened
        if (req == 101 && res == Activity.RESULT_OK) {
            // A missing position extra reads as 0, and a missing song id as 0.
            final int position = data.getIntExtra("ARG_SONG_POSITION", 0);
            // The bounds check covers a list that shrank while the editor was open. The id check
            // then makes sure the row still holds the edited song. For example, if position 3 now
            // holds another song, nothing changes.
            if (position >= 0 && position < mAdapter.r.b()) {
                Song song = mAdapter.m(position);
                final long songId = data.getLongExtra("ARG_SONG_ID", 0);

                if (songId == song.id){
                    // Only title, artist and album are copied back before mAdapter.d is called
                    // with this row's position.
                    song.title = data.getStringExtra("ARG_SONG_NAME");
                    song.artist = data.getStringExtra("ARG_ARTIST_NAME");
                    song.album = data.getStringExtra("ARG_ALBUM_NAME");
                    mAdapter.d(position);

                }
            }
        }

    }

    @Override
    protected final void onMenuClick(int menuId, ArrayList songs) {
        // The menu id is passed through as the id argument of updateSongs.
        presenter.updateSongs(menuId, songs);
    }

    @Override
    protected final void onMenuAction(int menuId, ArrayList songs, Set selection) {
        switch (menuId){
            case R.id.action_play:
                presenter.playSongs(songs);
                logSelection("play_song");
                break;
            case R.id.action_play_next:
                presenter.playNext(songs);
                logSelection("play_song_next");
                break;
            case R.id.action_add_to_queue:
                presenter.addToQueue(songs);
                logSelection("add_song_to_queue");
                break;
            case R.id.action_share:
                // The toast's plural form is chosen by the number of songs.
                if (!presenter.shareSongs(songs)){
                    Toast.makeText(getActivity(),
                            getResources().getQuantityString(R.plurals.error_sharing_songs, songs.size()),
                            Toast.LENGTH_LONG).show();
                }
                logSelection("share_song");
                break;
            case R.id.action_add_to_playlist:
                presenter.addToPlaylist(songs);
                logSelection("add_song_to_playlist");
                break;
            case R.id.action_delete:
                // One song is named in the confirmation; several are counted instead, so three
                // songs use the multiple-songs text with 3.
                final String title = songs.size() == 1 ? getString(
                        R.string.delete_single_song_confirmation,
                        ((Song) songs.get(0)).title)
                        : getString(
                        R.string.delete_multiple_songs_confirmation,
                        songs.size());
                // The adapter and the selection set travel with the request to the song actions
                // handler.
                presenter.confirmDelete(songs, selection, mAdapter,
                        title, getString(R.string.action_delete),
                        getString(android.R.string.cancel));
                logSelection("delete_song");
                break;
            case R.id.action_set_as_ringtone:
                // A false result shows the permission-needed message; success shows a toast.
                if (!presenter.setAsRingtone(songs)){
                    showMessage(R.string.error_ringtone_permission_needed);
                } else {
                    Toast.makeText(getActivity(), R.string.ringtone_changed, Toast.LENGTH_LONG).show();
                }
                logSelection("set_song_as_ringtone");
                break;
            case R.id.action_edit_song_info:
                // Only the first song in the list is edited. Its position is the first element the
                // selection set yields, and onActivityResult later checks that same position and
                // id.
                if (songs.size() != 0){
                    com.prisator.fxmusicplayer.util.EqualizerLauncher.editSong(this,
                            ((Song) songs.get(0)).id, (int) selection.iterator().next());
                }
                logSelection("edit_song_info");
                break;
        }
    }

    @Override
    protected void onPlaySong(MediaItem song, final BaseSelect.SelectState selectState) {
        Song songItem = (Song) song;
        // The presenter adds this fragment's source type; the boolean it returns is not used here.
        presenter.filterSongs(selectState, songItem.id);
        logSelection("play_song_now");
    }

    public final void playShuffled() {
        // Does nothing on an empty list.
        if(mAdapter.r.b() > 0) {
            // A copy is shuffled so the displayed order stays as it is; the first song of the
            // shuffled copy is the one started.
            ArrayList<Song> songs = new ArrayList<>(mAdapter.r.b);
            Collections.shuffle(songs);

            SongActionListener controller = (SongActionListener) getActivity();
            controller.handleSongsById(songs,
                    songs.get(0).id,
                    new SongActionListener.ResultListener() {
                        @Override
                        public final void onResult(String action, boolean success) {
                            // Now playing opens only when J() holds and the action succeeded.
                            if(J()) {
                                if(success) {
                                    EqualizerLauncher.showNowPlaying(getActivity());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public final void openNowPlaying(){
        EqualizerLauncher.showNowPlaying(getActivity());
    }

    @Override
    protected final void addToPlaylists(ArrayList playLists, ArrayList plists) {
        presenter.addSongsToPlaylists(playLists, plists);
    }

    @Override
    public final void updateSongPosition(int from, int to) {
        moveItem(from, to);
    }

    @Override
    public final void onSongsDeleted(com.mikepenz.a.b.a.a_2<Song> delivered, Set<Integer> slds) {
        // Only the selection set is used; the adapter argument is ignored.
        removeItems(slds);
    }

    @Override
    public final int getGridSpacingId() {
        return R.dimen.grid_spacing_regular;
    }

    @Override
    public final int getGridWidthId() {
        return R.dimen.regular_grid_width;
    }

    @Override
    public int getSourceType() {
        // Source-type number for the whole library, handed to the presenter on each tap;
        // GenreSongsFragment returns 3 instead.
        return 1;
    }

    /**
     * Every menu action logs one SELECT_CONTENT event, with content type "song" and the action
     * name as item id.
     */
    private void logSelection(final String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "song");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
