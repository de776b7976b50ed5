/*
 * Runs the search screen: text typed into the input field is debounced through a Handler so the
 * presenter's search runs one second after the last change, while the keyboard's search action
 * runs it at once, and both paths log a "search" analytics event carrying the term. The fragment
 * passes itself to the presenter as its SearchContract.SearchView; those methods toggle the empty,
 * recent-search, progress and list areas and append result wrappers to the SearchWrapperAdapter
 * one at a time. Taps on result items come back through SearchListener, and most item handlers
 * open a bottom sheet whose choices pass the one item, and its position, to the presenter. Order
 * matters: onCreate builds the presenter, handler and preferences, onCreateView binds the views,
 * onViewCreated builds the adapter and listeners, and onDestroyView calls presenter.execute()
 * before unbinding.
 */
package com.prisator.fxmusicplayer.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.e;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.search.SearchWrapper;
import com.prisator.fxmusicplayer.data.search.SearchLocalDataSource;
import com.prisator.fxmusicplayer.data.search.SearchRepository;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.PreferenceStore;
import com.mikepenz.a.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchFragment extends LoadingFragment
    implements SearchWrapperAdapter.SearchListener, SearchContract.SearchView {

  @BindView(R.id.search_toolbar)
  Toolbar mToolbar;

  @BindView(R.id.search_input_view)
  EditText mSearchInputView;

  @BindView(R.id.identify)
  ImageButton mIdentifyButton;

  @BindView(R.id.empty_view)
  LinearLayout mEmptyContainer;

  @BindView(R.id.empty_text_view)
  TextView mEmptyTextView;

  @BindView(R.id.recent_searches_container)
  LinearLayout mRecentSearchesContainer;

  /**
   * The five buttons are bound in this order, and showRecentSearchList fills them by index, so the
   * first recent search lands on recent_search_one_btn.
   */
  @BindViews({
          R.id.recent_search_one_btn,
          R.id.recent_search_two_btn,
          R.id.recent_search_three_btn,
          R.id.recent_search_four_btn,
          R.id.recent_search_five_btn
  })
  List<Button> mRecentSearchButtons;

  @BindView(R.id.profile_recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.finding_profile_progress)
  ProgressBar mProgressBar;

  @BindView(R.id.app_bar)
  AppBarLayout mAppBar;

  /**
   * Null until onCreate runs, so any view-contract callback or listener that reaches the presenter
   * depends on onCreate having happened first.
   */
  SearchContract.SearchPresenterOps presenter;
  /**
   * Created in onViewCreated; hideSearchProgress, appendResults and hasRecentSearches read it
   * directly and so may only run after the view exists.
   */
  private SearchWrapperAdapter searchAdapter;
  private PreferenceStore preferences;
  /**
   * Created with no Looper argument in onCreate, so it posts to the thread running onCreate;
   * searchRunnable is scheduled and cancelled only through it.
   */
  private Handler handler;
  /**
   * Set in onCreateView and released in onDestroyView, after which the bound view fields are
   * cleared.
   */
  Unbinder unbinder;

  /**
   * A single shared instance, so removeCallbacks in the text watcher can cancel the pending search
   * before a new one is posted.
   */
  private Runnable searchRunnable = new Runnable() {
    @Override
    public void run() {
      // When k() is false the runnable returns without logging or searching.
      if (!k()) {
        return;
      }

      Bundle bundle = new Bundle();
      bundle.putString("search_term", mSearchInputView.getText().toString());
      firebaseAnalytics.logEvent("search", bundle);

      // The text is read when the delay expires, so the query is whatever the field holds then,
      // not the text at the moment of the keystroke.
      presenter.search(mSearchInputView.getText().toString());
    }
  };

  public SearchFragment() {
    // Required empty public constructor
  }

  public static SearchFragment newInstance() {
    return new SearchFragment();
  }

  /**
   * Stores the query under "ARG_SEARCH_QUERY", the key onViewCreated looks up; passing "rock"
   * therefore fills the input with "rock" once the view exists, and the text watcher runs that
   * search one second later.
   */
  public static SearchFragment newInstanceWithQuery(String query) {
    SearchFragment fragment = new SearchFragment();
    Bundle args = new Bundle();
    args.putString("ARG_SEARCH_QUERY", query);
    fragment.e(args);
    return fragment;
  }

  /**
   * Makes mEmptyContainer visible; showQuery sets the text shown inside it.
   */
  @Override public void showSearchResults() {
    mEmptyContainer.setVisibility(View.VISIBLE);
  }

  @Override public void hideSearchResults() {
    mEmptyContainer.setVisibility(View.GONE);
  }

  @Override public void showSearchProgress() {
    mProgressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Only hides the progress bar; the result list itself is left as it is.
   */
  @Override public void clearAllResults() {
    mProgressBar.setVisibility(View.GONE);
  }

  /**
   * Reads the size before clearing, since after clear() it would be 0; with 7 wrappers the range
   * passed on is (0, 7).
   */
  @Override public void hideSearchProgress() {
    int size = searchAdapter.wrappers.size();
    searchAdapter.wrappers.clear();
    // notify the adapter of the removed range
    searchAdapter.c(0, size);
  }

  @Override public void hideEmptyView() {
    mRecyclerView.setVisibility(View.GONE);
  }

  /**
   * Only changes visibility when the list is not already VISIBLE, so repeated calls are harmless.
   */
  @Override public void notifyDataChanged() {
    if (mRecyclerView.getVisibility() != View.VISIBLE) {
      mRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Answers from the adapter's item count, not from the recent-search buttons: any result row
   * makes this true.
   */
  @Override public boolean hasRecentSearches() {
    return searchAdapter.getItemCount() != 0;
  }

  /**
   * Shows the recent-search area and then calls presenter.attach(), the same call onViewCreated
   * makes when no query argument was given.
   */
  @Override public void showEmptyView() {
    mRecentSearchesContainer.setVisibility(View.VISIBLE);
    presenter.attach();
  }

  @Override public void hideRecentSearches() {
    mRecentSearchesContainer.setVisibility(View.GONE);
  }

  @Override public void exitSelectionMode() {
    EqualizerLauncher.openEqualizer(h());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View parent = inflater.inflate(R.layout.fragment_search, container, false);
    this.unbinder = ButterKnife.bind(this, parent);

    return parent;
  }

  /**
   * A null or empty list only shows a toast. Otherwise the list must really be an ArrayList,
   * position must index into it, and the host from h() must implement SongActionListener, or the
   * casts and get() throw.
   */
  @Override public void onSongsSelected(int position, List<Song> songs) {
    if (CollectionUtils.isEmpty(songs)) {
      Toast.makeText(h(), R.string.msg_no_song_to_play, Toast.LENGTH_SHORT).show();
      return;
    }

    ((SongActionListener) h()).handleSongsById((ArrayList<Song>) songs, songs.get(position).id, null);
  }

  /**
   * The presenter is built around this fragment as its view, with a SearchRepository over a
   * SearchLocalDataSource for data.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.presenter =
        new SearchPresenter(this, new SearchRepository(new SearchLocalDataSource(h())));
    this.handler = new Handler();
    this.preferences = new PreferenceStore(h());
    m();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ((e) h()).a(mToolbar);
    android.support.v7.app.a_2 supportActionBar = ((e) h()).d().a();
    if (supportActionBar != null) {
      supportActionBar.a(true);
    }

    //Setup the RecyclerView
    mRecyclerView.setLayoutManager(new LinearLayoutManager(g()));
    // The adapter must exist before the initial query or presenter.attach() below, because results
    // delivered through appendResults are added straight into it.
    searchAdapter = new SearchWrapperAdapter(h(), this);
    mRecyclerView.setAdapter(searchAdapter);

    mSearchInputView.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Each change cancels the pending search and posts a new one 1000 ms later; typing "abc"
      // with 300 ms gaps runs one search for "abc" about one second after the "c".
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 1_000);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    mSearchInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed, returning true; every other action returns false and
        // is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          Bundle bundle = new Bundle();
          bundle.putString("search_term", mSearchInputView.getText().toString());
          firebaseAnalytics.logEvent("search", bundle);

          presenter.search(mSearchInputView.getText().toString());
          return true;
        }
        return false;
      }
    });

    // Exactly one path runs: a stored ARG_SEARCH_QUERY is placed in the input, which goes through
    // the text watcher and its one-second delay, otherwise presenter.attach() is called directly.
    if (p != null && p.getString("ARG_SEARCH_QUERY", null) != null) {
      mSearchInputView.setText(p.getString("ARG_SEARCH_QUERY"));
    } else {
      presenter.attach();
    }

    // The identify tooltip, anchored below mIdentifyButton with the search_hint_identify_music
    // text, keeps appearing on each view creation until onIdentifyMusicClicked marks
    // "KEY_HINT_SEARCH_IDENTIFY" as seen.
    if (!preferences.hasSeen("KEY_HINT_SEARCH_IDENTIFY")) {
      it.sephiroth.android.library.tooltip.b_2.a(h(),
          new it.sephiroth.android.library.tooltip.b_2.b_3()
              .a(mIdentifyButton, it.sephiroth.android.library.tooltip.b_2.e.BOTTOM)
              .a(new it.sephiroth.android.library.tooltip.b_2.d_2().a().b())
              .d()
              .e()
              .a(a(R.string.search_hint_identify_music))
              .a()
              .c()
              .b()
              .a(it.sephiroth.android.library.tooltip.b_2.a_2.e)
              .a(R.style.ToolTipLayoutPrimaryColorWhiteOverlayStyle)
              .f())
          .a();
    }

    // The soft keyboard is requested only when the input actually takes focus and an
    // InputMethodManager is available; SHOW_IMPLICIT asks for it without forcing it.
    Context context = g();
    View inputView = mSearchInputView;
    if (inputView.requestFocus()) {
      InputMethodManager imm =
          (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
      }
    }
  }

  @Override public void onAlbumSelected(final Album album) {
    EqualizerLauncher.openAlbum(h(), album);
  }

  @Override public void onArtistSelected(final Artist artist) {
    EqualizerLauncher.openArtist(h(), artist);
  }

  /**
   * Opens a bottom sheet built from options_genre titled with the genre name; the choice handler
   * below runs once per tapped menu item.
   */
  @Override public void onGenreSelected(final Genre genre) {
    com.kennyc.bottomsheet.a_2.a_3 build =
        new com.kennyc.bottomsheet.a_2.a_3(h());
    build.a(R.menu.options_genre);

    if (org.polaric.colorful.c_2.a().d) {
      build.b();
    }

    build.c = genre.name;
    build.i = new com.kennyc.bottomsheet.b_2() {
      @Override public void a(MenuItem menuItem) {
        // A fresh one-item list is built on every choice, so presenter calls never share a list
        // between taps; ids not handled in the switch do nothing.
        ArrayList<Genre> genres = new ArrayList<>();
        genres.add(genre);

        switch (menuItem.getItemId()) {
          case R.id.action_play:
            presenter.playGenres(genres);
            break;
          case R.id.action_play_next:
            presenter.queueGenres(genres);
            break;
          case R.id.action_add_to_queue:
            presenter.playGenresNext(genres);
            break;
          case R.id.action_add_to_playlist:
            presenter.shuffleGenres(genres);
            break;
          case R.id.action_share:
            presenter.removeGenres(genres);
            break;
          default:
            break;
        }
      }
    };
    build.c().show();
  }

  @Override public void onPlaylistSelected(final Playlist playlist) {
    EqualizerLauncher.openPlaylist(h(),
            playlist.id, playlist.name);
  }

  /**
   * Appends at the end, so the index passed on is the old size: with 3 wrappers present, the new
   * one is announced at index 3.
   */
  @Override public void appendResults(SearchWrapper wrapper) {
    searchAdapter.wrappers.add(wrapper);
    // notify the adapter of the new last item
    searchAdapter.e(searchAdapter.wrappers.size() - 1);
  }

  @Override
  public void onPlaylistRenamed(com.mikepenz.a.b.a.a_2<Playlist> adapter, int position) {
    Toast.makeText(h(), R.string.msg_playlist_renamed, Toast.LENGTH_LONG).show();
    adapter.d(position);
  }

  /**
   * The adapter, position and album are final so the bottom-sheet handler can capture them; each
   * menu choice builds its own one-item list and one-position set.
   */
  @Override public void onAlbumItemSelected(final com.mikepenz.a.b.a.a_2<Album> adapter,
      final int position, final Album album) {
    com.kennyc.bottomsheet.a_2.a_3 build =
        new com.kennyc.bottomsheet.a_2.a_3(h());
    build.a(R.menu.options_album);

    if (org.polaric.colorful.c_2.a().d) {
      build.b();
    }

    build.c = album.name;
    build.i = new com.kennyc.bottomsheet.b_2() {
      @Override public void a(MenuItem menuItem) {
        ArrayList<Album> albums = new ArrayList();
        albums.add(album);
        Set<Integer> positions = new HashSet<>();
        positions.add(position);

        switch (menuItem.getItemId()) {
          case R.id.action_play:
            presenter.playAlbums(albums);
            break;
          case R.id.action_play_next:
            presenter.queueAlbums(albums);
            break;
          case R.id.action_add_to_queue:
            presenter.playAlbumsNext(albums);
            break;
          case R.id.action_add_to_playlist:
            presenter.removeAlbums(albums);
            break;
          case R.id.action_share:
            presenter.shuffleAlbums(albums);
            break;
          case R.id.action_search:
            presenter.canRemoveAlbums(albums);
            break;
          // With the one-item list built above, the single-album confirmation is used, filled with
          // the album name; the message and the delete and cancel labels go to the presenter
          // together with the list, positions and adapter.
          case R.id.action_delete:
            String msg;
            if (albums.size() == 1) {
              msg = SearchFragment.this.a(R.string.delete_single_album_confirmation,
                  albums.get(0).name);
            } else {
              msg = SearchFragment.this.a(R.string.delete_multiple_albums_confirmation,
                  albums.size());
            }
            presenter.showAlbumsWithSelection(albums, positions, adapter, msg,
                SearchFragment.this.a(R.string.action_delete),
                SearchFragment.this.a(android.R.string.cancel));
            break;
          default:
            break;
        }
      }
    };
    build.c().show();
  }

  @Override public void onArtistItemSelected(final com.mikepenz.a.b.a.a_2<Artist> adapter,
      final int position, final Artist artist) {
    com.kennyc.bottomsheet.a_2.a_3 build =
        new com.kennyc.bottomsheet.a_2.a_3(h());
    build.a(R.menu.options_artist);

    if (org.polaric.colorful.c_2.a().d) {
      build.b();
    }

    build.c = artist.name;
    build.i = new com.kennyc.bottomsheet.b_2() {
      @Override public void a(MenuItem menuItem) {
        // Each choice builds its own one-item artist list and one-position set from the captured
        // values.
        ArrayList<Artist> artists = new ArrayList();
        artists.add(artist);
        Set<Integer> positions = new HashSet<>();
        positions.add(position);

        switch (menuItem.getItemId()) {
          case R.id.action_play:
            presenter.playArtists(artists);
            break;
          case R.id.action_play_next:
            presenter.queueArtists(artists);
            break;
          case R.id.action_add_to_queue:
            presenter.playArtistsNext(artists);
            break;
          case R.id.action_add_to_playlist:
            presenter.shuffleArtists(artists);
            break;
          case R.id.action_share:
            presenter.removeArtists(artists);
            break;
          // The confirmation text is chosen by list size: one artist gives the single message with
          // its name, more gives the count message.
          case R.id.action_delete:
            String msg;
            if (artists.size() == 1) {
              msg = SearchFragment.this.a(R.string.delete_single_artist_confirmation,
                  artists.get(0).name);
            } else {
              msg = SearchFragment.this.a(R.string.delete_multiple_artists_confirmation,
                  artists.size());
            }

            presenter.showArtistsWithSelection(artists, adapter, positions, msg,
                    SearchFragment.this.a(R.string.action_delete),
                    SearchFragment.this.a(android.R.string.cancel));
            break;
          default:
            break;
        }
      }
    };
    build.c().show();
  }

  @Override
  public void onPlaylistItemSelected(final com.mikepenz.a.b.a.a_2<Playlist> adapter,
      final int position, final Playlist playlist) {
    com.kennyc.bottomsheet.a_2.a_3 build =
        new com.kennyc.bottomsheet.a_2.a_3(h());
    build.a(R.menu.options_playlist);

    if (org.polaric.colorful.c_2.a().d) {
      build.b();
    }

    build.c = playlist.name;
    build.i = new com.kennyc.bottomsheet.b_2() {
      @Override public void a(MenuItem menuItem) {
        final ArrayList<Playlist> playlists = new ArrayList();
        playlists.add(playlist);
        Set<Integer> positions = new HashSet<>();
        positions.add(position);

        switch (menuItem.getItemId()) {
          case R.id.action_play:
            presenter.playPlaylists(playlists);
            break;
          case R.id.action_play_next:
            presenter.queuePlaylists(playlists);
            break;
          case R.id.action_add_to_queue:
            presenter.playPlaylistsNext(playlists);
            break;
          // The rename choice hands the position set, adapter and one-item list to
          // showPlaylistsSelectable, and onPlaylistRenamed later refreshes that adapter position.
          case R.id.action_rename:
            presenter.showPlaylistsSelectable(positions, adapter, playlists);
            break;
          case R.id.action_share:
            presenter.removePlaylists(playlists);
            break;
          case R.id.action_delete:
            String msg;
            if (playlists.size() == 1) {
              msg = SearchFragment.this.a(R.string.delete_single_playlist_confirmation,
                  playlists.get(0).name);
            } else {
              msg =
                  SearchFragment.this.a(R.string.delete_multiple_playlists_confirmation,
                      playlists.size());
            }
            presenter.showPlaylistsWithSelection(playlists, adapter, positions, msg,
                SearchFragment.this.a(R.string.action_delete),
                SearchFragment.this.a(android.R.string.cancel));
            break;
          default:
        }
      }
    };
    build.c().show();
  }

  @Override public void onSongItemSelected(final com.mikepenz.a.b.a.a_2<Song> adapter,
      final int position, final Song song) {
    // The song list and position set are built once per sheet, outside the handler, so every menu
    // choice on this sheet receives the same objects.
    final ArrayList<Song> songs = new ArrayList();
    songs.add(song);
    final Set<Integer> positions = new HashSet<>();
    positions.add(position);

    com.kennyc.bottomsheet.a_2.a_3 build =
        new com.kennyc.bottomsheet.a_2.a_3(h());
    build.a(R.menu.options_song);

    if (org.polaric.colorful.c_2.a().d) {
      build.b();
    }

    build.c = song.title;
    build.i = new com.kennyc.bottomsheet.b_2() {
      @Override public void a(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
          case R.id.action_play:
            presenter.canPlaySongs(songs);
            break;
          case R.id.action_play_next:
            presenter.canQueueSongs(songs);
            break;
          case R.id.action_add_to_queue:
            presenter.canDeleteSongs(songs);
            break;
          case R.id.action_add_to_playlist:
            presenter.showSongs(songs);
            break;
          case R.id.action_share:
            // A toast appears only when canRemoveSongs returns false; its plural text is chosen by
            // songs.size(), which is 1 here.
            if (!presenter.canRemoveSongs(songs)) {
              Toast.makeText(h(),
                  i().getQuantityString(R.plurals.error_sharing_songs,
                      songs.size()), Toast.LENGTH_LONG).show();
            }
            break;
          case R.id.action_set_as_ringtone:
            // A false result shows the permission error through showError; a true result shows the
            // ringtone-changed toast instead.
            if (!presenter.canAddSongsToPlaylist(songs)) {
              showError(R.string.error_ringtone_permission_needed);
            } else {
              Toast.makeText(h(), R.string.ringtone_changed, Toast.LENGTH_LONG).show();
            }
            break;
          case R.id.action_edit_song_info:
            // The size check guards get(0); the editor receives the song id and the single
            // captured position.
            if (songs.size() != 0) {
              EqualizerLauncher.editSongInfo(SearchFragment.this,
                      songs.get(0).id, positions.iterator().next());
            }
            break;
          case R.id.action_delete:
            String msg;
            if (songs.size() == 1) {
              msg = SearchFragment.this.a(R.string.delete_single_song_confirmation,
                  songs.get(0).title);
            } else {
              msg = SearchFragment.this.a(R.string.delete_multiple_songs_confirmation,
                  songs.size());
            }

            // As in the other handlers, the confirmation uses the song title when one song is
            // selected and the count otherwise, and is passed on with the delete and cancel
            // labels.
            presenter.showSongsWithSelection(songs, positions, adapter, msg,
                    SearchFragment.this.a(R.string.action_delete),
                    SearchFragment.this.a(android.R.string.cancel));

            break;
          default:
            break;
        }
      }
    };

    build.c().show();
  }

  /**
   * Like the other removal callbacks, this delegates to refreshSelected with the adapter and
   * positions it was given.
   */
  @Override public void removeAlbums(com.mikepenz.a.b.a.a_2<Album> adapter,
      Set<Integer> positions) {
    refreshSelected(adapter, positions);
  }

  /**
   * Builds a playlist chooser: the first entry uses id -1 for a new playlist, followed by one
   * entry per playlist with its id narrowed to int.
   */
  @Override public void showPlaylists(final ArrayList<Playlist> playlists, final ArrayList<Song> songs) {
    com.kennyc.bottomsheet.a_2.a_3 build =
        new com.kennyc.bottomsheet.a_2.a_3(h());
    build.a();

    if (org.polaric.colorful.c_2.a().d) {
      build.b();
    }

    Menu menu = new android.support.v7.view.menu.h(h());
    menu.add(0, -1, 0, a(R.string.title_new_playlist));

    for (Playlist playlist : playlists) {
      menu.add(0, (int) playlist.id, 0, playlist.name);
    }

    build.i = new com.kennyc.bottomsheet.b_2() {
      @Override public void a(MenuItem menuItem) {
        // Id -1 routes to showPlaylistSongs with the full list; any other id is treated as a
        // playlist id and the songs are added to it.
        if (menuItem.getItemId() == -1) {
          presenter.showPlaylistSongs(playlists, songs);
        } else {
          presenter.addSongsToPlaylist(menuItem.getItemId(), songs);
        }
      }
    };
    build.a(menu);
    build.c().show();
  }

  /**
   * Fills min(list size, 5) buttons by index; with 7 recent searches only the first 5 are shown,
   * and with 3 the last two buttons are hidden.
   */
  @Override public void showRecentSearchList(List<RecentSearch> recentSearches) {
    for (int i = 0; i < recentSearches.size() && i < mRecentSearchButtons.size(); i++) {
      mRecentSearchButtons.get(i).setText(recentSearches.get(i).getQuery());
    }
    // Buttons past the last recent search would keep old text: only the filled ones show.
    for (int i = 0; i < mRecentSearchButtons.size(); i++) {
      mRecentSearchButtons.get(i).setVisibility(i < recentSearches.size() ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Marking the hint as seen here is what stops the identify tooltip in onViewCreated from
   * appearing again.
   */
  @OnClick void onIdentifyMusicClicked() {
    preferences.markSeen("KEY_HINT_SEARCH_IDENTIFY");
    EqualizerLauncher.identifyMusic(h());
  }

  @OnClick
  public void onRecentSearchClicked(Button button) {
    // Every listed button does the same thing: its text becomes the input, which goes through the
    // text watcher and runs that search one second later; unknown ids are ignored.
    switch (button.getId()) {
      case R.id.recent_search_one_btn:
        mSearchInputView.setText(button.getText().toString());
        break;
      case R.id.recent_search_two_btn:
        mSearchInputView.setText(button.getText().toString());
        break;
      case R.id.recent_search_three_btn:
        mSearchInputView.setText(button.getText().toString());
        break;
      case R.id.recent_search_four_btn:
        mSearchInputView.setText(button.getText().toString());
        break;
      case R.id.recent_search_five_btn:
        mSearchInputView.setText(button.getText().toString());
        break;
      default:
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Hides the keyboard, using the application context's InputMethodManager and the input's
      // window token, before calling android.support.v4.b.a_2.b(h()); returning true marks the
      // item as handled.
      case android.R.id.home:
        Context context = g();
        View view = mSearchInputView;
        if (context != null) {
          InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
          }
        }
        android.support.v4.b.a_2.b(h());
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Both this and onSongsDeleted forward to updateSongPosition, which uses only numTracks.
   */
  @Override public void updateProgress(int position, int numTracks) {
    updateSongPosition(position, numTracks);
  }

  public void onSongsDeleted(int position, int numTracks) {
    updateSongPosition(position, numTracks);
  }

  @Override public void onGenreOptionsSelected(Genre genre) {
    EqualizerLauncher.openGenre(h(), genre.id, genre.name);
  }

  @Override public void removeArtists(com.mikepenz.a.b.a.a_2<Artist> adapter,
      Set<Integer> positions) {
    refreshSelected(adapter, positions);
  }

  @Override public void showQuery(String query) {
    mEmptyTextView.setText(a(R.string.msg_no_search_results, query));
  }

  @Override public void showError(int messageResId) {
    Toast.makeText(h(), messageResId, Toast.LENGTH_LONG).show();
  }

  /**
   * numTracks is passed twice: once to pick the plural form and once as the format argument, so 3
   * chooses the plural for 3 and prints "3".
   */
  @Override public void updateSongPosition(int position, int numTracks) {
    Toast.makeText(h(),
        i().getQuantityString(R.plurals.msg_songs_deleted, numTracks, numTracks),
        Toast.LENGTH_LONG).show();
  }

  @Override public void onPlaylistsDeleted(com.mikepenz.a.b.a.a_2<Playlist> adapter,
      Set<Integer> positions) {
    refreshSelected(adapter, positions);
  }

  @Override public void showSongsAdded(int numTracks) {
    Toast.makeText(h(),
        i().getQuantityString(R.plurals.msg_songs_to_playlist, numTracks, numTracks),
        Toast.LENGTH_LONG).show();
  }

  /**
   * The plural message is chosen and formatted with numPlaylists in the same way as the song
   * toasts.
   */
  @Override public void onDeleteError(int numPlaylists) {
    Toast.makeText(h(),
        i().getQuantityString(R.plurals.msg_playlists_deleted, numPlaylists, numPlaylists),
        Toast.LENGTH_LONG).show();
  }

  @Override public void onSongsDeleted(com.mikepenz.a.b.a.a_2<Song> adapter,
      Set<Integer> positions) {
    refreshSelected(adapter, positions);
  }

  /**
   * presenter.execute() runs before unbind, while the bound views are still present; after unbind
   * those fields are cleared.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    this.presenter.execute();
    this.unbinder.unbind();
  }

  /**
   * Throws ClassCastException when the host from h() does not implement SongActionListener.
   */
  @Override public SongActionListener getQueueManager() {
    return ((SongActionListener) h());
  }

  /**
   * Looks up an entry for each position through adapter.g, sorts them by their c value, then
   * processes them from the largest c down; an empty set does nothing.
   */
  private <T extends MediaItem> void refreshSelected(com.mikepenz.a.b.a.a_2<T> adapter,
      Set<Integer> positions) {
    List<com.mikepenz.a.b_2.h> toRefresh = new ArrayList<>();
    for (Integer pos : positions) {
      toRefresh.add(adapter.g(pos));
    }
    // Integer.compareTo is used instead of subtraction, so the ordering stays correct for any int
    // values, including ones whose difference would overflow.
    Collections.sort(toRefresh, new Comparator<com.mikepenz.a.b_2.h>() {
      @Override public int compare(com.mikepenz.a.b_2.h lhs, com.mikepenz.a.b_2.h rhs) {
        return Integer.valueOf(lhs.c).compareTo(rhs.c);
      }
    });
    // walk from the highest position down
    for (int index = toRefresh.size() - 1; index >= 0; index--) {
      com.mikepenz.a.b_2.h item = toRefresh.get(index);
      if (item.a instanceof i) {
        ((i) item.a).d_(item.c);
      }
    }
  }
}
