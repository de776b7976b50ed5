/*
 * Shows the suggestions screen. Once its view exists, it builds a presenter over a
 * SuggestionRepository and a SuggestionsAdapter, asks the presenter to load, and receives
 * suggestions one at a time through addSuggestion. The fragment acts both as the adapter's
 * listener and as the presenter's view. As listener, it turns item callbacks into bottom-sheet
 * option menus for albums, artists and songs. As view, it shows the spinner, the empty state,
 * toasts and a playlist picker on request. Each option wraps the single chosen item into a list
 * and a position set, hands them to the presenter and logs a selection event. Presenter and
 * adapter exist only after onViewCreated, and e() detaches the presenter.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.data.suggestions.SuggestionRepository;
import com.prisator.fxmusicplayer.data.suggestions.SuggestionSourceImpl;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.ui.tags.TagDetailActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.kennyc.bottomsheet.BottomSheet;
import com.mikepenz.a.b.a.a_2;
import com.mikepenz.a.b_2.h;
import com.mikepenz.a.i;

import org.polaric.colorful.Colorful;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SuggestionsFragment extends LoadingFragment implements SuggestionsAdapter
        .SuggestionListener, SuggestionsContract.View {
    /**
     * Created in onViewCreated, so it is null before then; loadSuggestions, every option sheet,
     * the playlist picker and the detach in e() all go through it.
     */
    SuggestionsContract.Presenter presenter;

    /**
     * Created in onViewCreated; hasItems and addSuggestion read it, so they must not run before
     * that.
     */
    private SuggestionsAdapter adapter;
    /**
     * These bound fields are filled by ButterKnife.bind in onCreateView through
     * SuggestionsFragment_ViewBinding and set back to null by that class's unbind.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_tv)
    TextView mEmptyTextView;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyContainerView;
    @BindView(R.id.skv)
    SpinKitView mSpinKitView;
    @BindView(R.id.error_tv)
    TextView mErrorTextView;
    @BindView(R.id.error_ll)
    LinearLayout mErrorContainerView;

    /**
     * Takes no arguments; presenter, adapter and views are all set up later in onCreateView and
     * onViewCreated.
     */
    public static SuggestionsFragment newInstance() {
        return new SuggestionsFragment();
    }

    /**
     * Logs a "select_content" event whose item_id is the given action name, such as
     * "play_album_suggestion", so each option in the sheets below is counted under its own id.
     */
    private void logSelection(String suggestion) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "suggestion");
        bundle.putString("item_id", suggestion);
        firebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * Collects the entry for each selected position, orders the entries by c, then calls d_ with c
     * on each entry's a when a is an i, highest c first. The sort is needed because a HashSet
     * gives no iteration order: for entries with c values 8, 2 and 5, d_ runs with 8, then 5, then
     * 2.
     */
    private <T extends MediaItem> void deselectItems(a_2<T> adapter, Set<Integer> selections) {
        List<h> items = new ArrayList<>();
        for (int i : selections) {
            items.add(adapter.g(i));
        }
        // Sort by position
        Collections.sort(items, new Comparator<h>() {
            @Override
            public int compare(h first, h second) {
                return Integer.valueOf(first.c).compareTo(Integer.valueOf(second.c));
            }
        });

        // Go backwards to avoid inconsistency of positions of unselected items
        for (int i = items.size() - 1; i >= 0; i--) {
            Object item = items.get(i).a;
            if (item instanceof i)
                ((i) item).d_(items.get(i).c);
        }
    }

    @Override
    public void showLoading() {
        mSpinKitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading2() {
        mSpinKitView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        mEmptyContainerView.setVisibility(View.VISIBLE);
        mEmptyTextView.setText(R.string.empty_suggestions);
    }

    @Override
    public void hideEmptyState() {
        mEmptyContainerView.setVisibility(View.GONE);
    }

    @Override
    public void hideErrorState() {
        mErrorContainerView.setVisibility(View.GONE);
    }

    @Override
    public boolean hasItems() {
        // True once at least one suggestion has been added; it reads adapter, so it is only usable
        // after onViewCreated.
        return adapter.getItemCount() != 0;
    }

    @Override
    public void openEqualizer() {
        EqualizerLauncher.launchEqualizer(h());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestions, container, false);

        // Binding must happen before the view is returned, since onViewCreated uses mSpinKitView
        // and mRecyclerView right after.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void playSongNow(int position, List<Song> songs) {
        // A null or empty list shows a toast instead of playing. Otherwise the whole list goes to
        // the listener together with the id of the song at position, and the cast expects the
        // caller to pass an ArrayList. The event is logged in both cases.
        if (!CollectionUtils.isEmpty(songs)) {
            ((SongActionListener) h()).handleSongsById((ArrayList<Song>) songs, songs.get(position).id, null);
        } else {
            Toast.makeText(h(), R.string.msg_no_song_to_play, Toast.LENGTH_SHORT).show();
        }
        logSelection("play_song_now_suggestion");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fails fast when h() does not implement SongActionListener, because playSongNow and
        // getPlayerController cast it to that type.
        if (!(h() instanceof SongActionListener)) {
            throw new RuntimeException(h().toString() + " must " +
                    "implement PlayerController");
        }

        presenter = new SuggestionsPresenter(this,
                new SuggestionRepository(new SuggestionSourceImpl(h())));

        int textColorPrimary =
                ContextCompat.getColor(h(), Colorful.a().a.q);
        mSpinKitView.setColor(textColorPrimary);

        // The adapter is attached before loadSuggestions, so view calls made by the presenter,
        // such as addSuggestion and hasItems, find it in place.
        adapter = new SuggestionsAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(h()));
        mRecyclerView.setAdapter(adapter);
        presenter.loadSuggestions();
    }

    @Override
    public void openAlbum(Album album) {
        EqualizerLauncher.openAlbum(h(), album);
    }

    @Override
    public void openArtist(Artist artist) {
        EqualizerLauncher.openArtist(h(), artist);
    }

    @Override
    public void addSuggestion(Suggestion suggestion) {
        // The suggestion is appended before the index is taken, so e receives the new last index:
        // with two suggestions already present, the third is added and e(2) is called.
        adapter.mSuggestions.add(suggestion);
        adapter.e(adapter.mSuggestions.size() - 1);
    }

    /**
     * Playlists get no click, selection, change or removal handling on this screen; those
     * callbacks are left empty.
     */
    @Override
    public void onPlaylistClicked(a_2<Playlist> adapter, int position) {
    }

    /**
     * Builds a bottom sheet from the options_album menu, titled with the album name. The listener
     * wraps the one album and its position into a list and a set because the presenter's album
     * actions take collections. Each action then logs its own selection id.
     */
    @Override
    public void showAlbumOptions(final a_2<Album> adapter, final int pos,
                                 final Album album) {
        BottomSheet.Builder builder = new BottomSheet.Builder(h());
        builder.a(R.menu.options_album);
        if (Colorful.a().d) builder.b();
        builder.c = album.name;

        builder.i = item -> {
            ArrayList<Album> albums = new ArrayList<Album>();
            albums.add(album);

            Set<Integer> positions = new HashSet<>();
            positions.add(pos);

            switch (item.getItemId()) {
                case R.id.action_share:
                    presenter.shareAlbums(albums);
                    logSelection("share_album_suggestion");
                    break;

                case R.id.action_add_to_playlist:
                    presenter.addAlbumsToPlaylist(albums);
                    logSelection("add_album_to_playlist_suggestion");
                    break;

                case R.id.action_play:
                    presenter.playAlbums(albums);
                    logSelection("play_album_suggestion");
                    break;

                case R.id.action_play_next:
                    presenter.playAlbumsNext(albums);
                    logSelection("play_album_next_suggestion");
                    break;

                case R.id.action_add_to_queue:
                    presenter.addAlbumsToQueue(albums);
                    logSelection("add_album_to_queue_suggestion");
                    break;

                case R.id.action_delete:
                    // Here albums holds only the chosen album, so the confirmation that names it
                    // is the one built.
                    String albumsDeleteMsg = albums.size() == 1 ?
                            getString(R.string.delete_single_album_confirmation, albums.get(0).name)
                            :
                            getString(R.string.delete_multiple_albums_confirmation, albums.size());

                    // Deletion goes to the presenter along with the adapter, the position set and
                    // the confirm and cancel labels; the fragment removes no row itself.
                    presenter.deleteAlbums(albums, positions, adapter, albumsDeleteMsg,
                            getString(R.string.action_delete), getString(android.R.string.cancel));
                    logSelection("delete_album_suggestion");
                    break;

                case R.id.action_search:
                    presenter.searchAlbums(albums);
                    logSelection("search_album_suggestion");
                    break;
            }
        };

        BottomSheet sheet = builder.c();
        sheet.show();
    }

    /**
     * Same flow as showAlbumOptions, using the options_artist menu and titled with the artist
     * name; this sheet has no search action.
     */
    @Override
    public void showArtistOptions(final a_2<Artist> adapter, final int pos,
                                  final Artist artist) {
        BottomSheet.Builder builder = new BottomSheet.Builder(h());
        builder.a(R.menu.options_artist);
        if (Colorful.a().d) builder.b();
        builder.c = artist.name;

        builder.i = item -> {
            ArrayList<Artist> artists = new ArrayList<Artist>();
            artists.add(artist);

            Set<Integer> positions = new HashSet<>();
            positions.add(pos);

            switch (item.getItemId()) {
                case R.id.action_share:
                    presenter.shareArtists(artists);
                    logSelection("share_artist_suggestion");
                    break;

                case R.id.action_add_to_playlist:
                    presenter.addArtistsToPlaylist(artists);
                    logSelection("add_artist_to_playlist_suggestion");
                    break;

                case R.id.action_play:
                    presenter.playArtists(artists);
                    logSelection("play_artist_suggestion");
                    break;

                case R.id.action_play_next:
                    presenter.playArtistsNext(artists);
                    logSelection("play_artist_next_suggestion");
                    break;

                case R.id.action_add_to_queue:
                    presenter.addArtistsToQueue(artists);
                    logSelection("add_artist_to_queue_suggestion");
                    break;

                case R.id.action_delete:
                    String albumsDeleteMsg = artists.size() == 1 ?
                            getString(R.string.delete_single_artist_confirmation,
                                    artists.get(0).name)
                            :
                            getString(R.string.delete_multiple_artists_confirmation, artists.size());

                    // deleteArtists takes the adapter before the positions, the reverse order of
                    // deleteAlbums and deleteSongs.
                    presenter.deleteArtists(artists, adapter, positions,
                            albumsDeleteMsg, getString(R.string.action_delete),
                            getString(android.R.string.cancel));
                    logSelection("delete_artist_suggestion");
                    break;
            }
        };

        BottomSheet sheet = builder.c();
        sheet.show();
    }

    @Override
    public void onSongsDeleted(int count, int numberOfItems) {
        showSongsDeletedToast(count, numberOfItems);
    }

    /**
     * Unlike the album and artist sheets, the single-song list and position set are built once,
     * before the sheet, and the listener reuses them for every action.
     */
    @Override
    public void showSongOptions(final a_2<Song> adapter, final int pos,
                                final Song song) {
        final ArrayList<Song> songs = new ArrayList<Song>();
        songs.add(song);

        final Set<Integer> positions = new HashSet<Integer>();
        positions.add(pos);

        BottomSheet.Builder builder = new BottomSheet.Builder(h());
        builder.a(R.menu.options_song);
        if (Colorful.a().d) builder.b();
        builder.c = song.title;

        builder.i = item -> {
            switch (item.getItemId()) {
                case R.id.action_share:
                    // shareSongs reports failure by returning false, which shows an error toast
                    // whose plural form is chosen by songs.size().
                    if (!presenter.shareSongs(songs)) {
                        Toast.makeText(h(), getResources().getQuantityString
                                        (R.plurals
                                                        .error_sharing_songs,
                                                songs.size()),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                    logSelection("share_song_suggestion");
                    break;

                case R.id.action_add_to_playlist:
                    presenter.addSongsToPlaylist(songs);
                    logSelection("add_song_to_playlist_suggestion");
                    break;

                case R.id.action_play:
                    presenter.playSongs(songs);
                    logSelection("play_song_suggestion");
                    break;

                case R.id.action_play_next:
                    presenter.playSongsNext(songs);
                    logSelection("play_song_next_suggestion");
                    break;

                case R.id.action_add_to_queue:
                    presenter.addSongsToQueue(songs);
                    logSelection("add_song_to_queue_suggestion");
                    break;

                case R.id.action_delete:
                    String songsDeleteMsg = songs.size() == 1 ?
                            getString(R.string.delete_single_song_confirmation, songs.get(0).title)
                            :
                            getString(R.string.delete_multiple_songs_confirmation,
                                    songs.size());

                    presenter.deleteSongs(songs, positions, adapter,
                            songsDeleteMsg, getString(R.string.action_delete),
                            getString(android.R.string.cancel));
                    logSelection("delete_song_suggestion");
                    break;

                case R.id.action_set_as_ringtone:
                    // A false result from setAsRingtone shows the permission message; true shows a
                    // confirmation.
                    if (!presenter.setAsRingtone(songs)) {
                        showToast(R.string.error_ringtone_permission_needed);
                    } else {
                        Toast.makeText(h(), R.string.ringtone_changed, Toast.LENGTH_LONG)
                                .show();
                    }
                    logSelection("set_song_as_ringtone_suggestion");
                    break;

                case R.id.action_edit_song_info:
                    // Editing uses the first song's id and the single stored position, and passes
                    // the fragment itself to the launcher.
                    if (songs.size() != 0)
                        EqualizerLauncher.editSongInfo(SuggestionsFragment.this, songs.get(0).id,
                                positions.iterator().next());
                    logSelection("edit_song_info_suggestion");
                    break;
            }
        };

        BottomSheet sheet = builder.c();
        sheet.show();
    }

    @Override
    public void onPlaylistsSelected(a_2<Playlist> adapter, Set<Integer> selections) {
    }

    @Override
    public void showAddedToPlaylistToast(int numberOfSongs) {
        // numberOfSongs both picks the quantity string and fills its placeholder.
        Toast.makeText(h(), getResources()
                .getQuantityString(R.plurals.msg_songs_to_playlist, numberOfSongs, numberOfSongs),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Album, artist and song selections are all cleared the same way, through deselectItems.
     */
    @Override
    public void onAlbumsSelected(a_2<Album> adapter, Set<Integer> selections) {
        deselectItems(adapter, selections);
    }

    @Override
    public void openTagDetail(String tag) {
        Context context = h();
        // The tag reaches TagDetailActivity under the "ARG_TAG_NAME" extra, started with h() as
        // the context.
        Intent intent = new Intent(context, TagDetailActivity.class);
        intent.putExtra("ARG_TAG_NAME", tag);
        context.startActivity(intent);
    }

    /**
     * Opens a sheet to let the user choose a {@link Playlist} to add songs to
     *
     * @param playlists The playlists to choose from
     * @param songs     The {@link Song}s to add to the selected playlist,
     *                  or to a new playlist if it should be created
     */
    @Override
    public void showPlaylistPicker(final ArrayList<Playlist> playlists,
                                   final ArrayList<Song> songs) {
        BottomSheet.Builder builder = new BottomSheet.Builder(h());
        builder.a();
        if (Colorful.a().d) builder.b();

        // The menu is filled by hand. Item id -1 stands for creating a new playlist, and every
        // other item uses its playlist's id as the item id, so the listener can pass getItemId()
        // straight to addToPlaylist.
        Menu menu = new MenuBuilder(h());
        menu.add(0, -1, 0, getString(R.string.title_new_playlist));
        for (Playlist playlist : playlists) {
            menu.add(0, (int) playlist.id, 0, playlist.name);
        }

        builder.i = item -> {
            if (item.getItemId() == -1) {
                // Creating a playlist receives the existing playlists as well as the songs to add.
                presenter.createPlaylist(playlists, songs);
            } else {
                presenter.addToPlaylist(item.getItemId(), songs);
            }
        };
        builder.a(menu);
        BottomSheet sheet = builder.c();
        sheet.show();
    }

    @Override
    public void onArtistsSelected(a_2<Artist> adapter, Set<Integer> selections) {
        deselectItems(adapter, selections);
    }

    @Override
    public void showToast(int textId) {
        Toast.makeText(h(), textId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSongsDeletedToast(int count, int total) {
        // total is used both to pick the plural form and as the number shown.
        Toast.makeText(h(), getResources().getQuantityString(R.plurals
                .msg_songs_deleted, total, total), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemsChanged(int start, int itemCount) {
    }

    @Override
    public void onSongsSelected(a_2<Song> adapter, Set<Integer> selections) {
        deselectItems(adapter, selections);
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void e() {
        // presenter must already exist here, which holds once onViewCreated has run.
        presenter.detachView();
        super.e();
    }

    @Override
    public SongActionListener getPlayerController() {
        // The cast relies on the instanceof check made in onViewCreated.
        return (SongActionListener) h();
    }
}
