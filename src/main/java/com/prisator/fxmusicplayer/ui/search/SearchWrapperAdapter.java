/*
 * Shows search results as sections, one row per SearchWrapper, each with a title and its own
 * nested RecyclerView. onCreateViewHolder inflates a row and binds its views once.
 * onBindViewHolder picks the title, the layout manager and a fresh typed inner adapter from the
 * wrapper's searchType, then attaches callbacks that pass clicks to the SearchListener given at
 * construction. Songs, genres and playlists use linear lists, while albums and artists use a grid
 * whose span count is reset after the first layout. All rows share the wrappers list and the
 * single spacing decoration.
 */
package com.prisator.fxmusicplayer.ui.search;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.search.SearchWrapper;
import com.prisator.fxmusicplayer.util.RatioUtils;
import com.prisator.fxmusicplayer.views.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

final class SearchWrapperAdapter extends RecyclerView.Adapter<SearchWrapperAdapter.ViewHolder> {
    /**
     * Receives every click forwarded by the inner adapters; it is set once in the constructor and
     * never null-checked, so a null listener fails only when an item is clicked.
     */
    SearchListener listener;
    /**
     * One entry per section row: getItemCount reads its size and onBindViewHolder indexes it by
     * position, so an empty list shows no sections.
     */
    List<SearchWrapper> wrappers = new ArrayList<>();
    /**
     * A single instance, built from grid_spacing_regular, that every bind passes to the inner list
     * of its row instead of making one per row.
     */
    GridSpacingDecoration spacingDecoration;


    SearchWrapperAdapter(Context context, SearchListener listener) {
        spacingDecoration = new GridSpacingDecoration(context, R.dimen.grid_spacing_regular);
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return wrappers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_wrapper_tv)
        TextView titleTextView;
        @BindView(R.id.search_wrapper_rv)
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the outer RecyclerView adds the row itself; the parent is
        // still passed so the row's layout parameters come from it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_wrapper, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Set once per holder, since holders are reused across binds; it tells the nested list
        // that its size does not depend on its adapter's contents.
        viewHolder.recyclerView.setHasFixedSize(true);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Every bind builds a new layout manager and a new inner adapter, replacing those left by
        // whatever section the recycled holder showed before.
        SearchWrapper wrapper = wrappers.get(position);

        // searchType picks the section: 1 songs, 2 albums, 3 artists, 4 genres, 5 playlists; any
        // other value matches no case, so a recycled holder keeps its previous title and inner
        // list.
        switch (wrapper.searchType) {
            case 1: {
                holder.titleTextView.setText(R.string.title_songs);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerView.b(spacingDecoration);
                // The case, not the data, fixes the element type here; the casts in the callbacks
                // below throw ClassCastException if wrapper.items holds any other model.
                final com.mikepenz.a.b.a.a_2<Song> adapter = new com.mikepenz.a.b.a.a_2<>();
                adapter.a(true);
                adapter.a(wrapper.items);
                holder.recyclerView.setAdapter(adapter);


                adapter.p = new com.mikepenz.a.b_2.f() {
                    @Override
                    public boolean a(com.mikepenz.a.h item, int position) {
                        // Passes the adapter and position along with the song, the same call that
                        // the options button's onClick makes below.
                        Song song = (Song) item;
                        listener.onSongItemSelected(adapter, position, song);
                        return true;
                    }
                };

                adapter.a(new com.mikepenz.a.e.a_2<Song>() {
                    @Override
                    public View a(RecyclerView.ViewHolder viewHolder) {
                        // The cast assumes every view holder in this inner list is a
                        // Song.ViewHolder; the options button returned here pairs with the onClick
                        // below.
                        return ((Song.ViewHolder) viewHolder).optionsBtnView;
                    }

                    @Override
                    public void onClick(View v, int position, com.mikepenz.a.b_2<Song> fastAdapter, Song item) {
                        listener.onSongItemSelected(adapter, position, item);
                    }
                });

                adapter.n = new com.mikepenz.a.b_2.c_2<Song>() {
                    @Override
                    public boolean onClick(View view, com.mikepenz.a.c_2<Song> clickedAdapter, Song item, int position) {
                        // Unlike the other types, songs pass the clicked position together with
                        // adapter.r.b instead of the single item.
                        listener.onSongsSelected(position, adapter.r.b);
                        return true;
                    }
                };

                break;
            }

            case 2: {
                holder.titleTextView.setText(R.string.title_albums);

                // Starts at two columns, because the real span count needs the measured width,
                // which is not known until the list has been laid out.
                final GridLayoutManager manager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(manager);
                // Grid sections pass the decoration through both b and a, while the linear
                // sections call only b.
                holder.recyclerView.b(spacingDecoration);
                holder.recyclerView.a(spacingDecoration);
                // Each bind registers a fresh listener that captures this bind's manager, so the
                // span count it computes lands on the manager attached above.
                holder.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed on its first call so the span count is computed once per
                                // bind; left in place, it would rerun on every layout pass of the
                                // view tree.
                                holder.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                int idealWidth = context.getResources().getDimensionPixelSize(R.dimen.regular_grid_width);
                                // The measured width is read only inside this callback because
                                // before layout it would still be zero; both inputs are in pixels.
                                int spanCount = RatioUtils.calculateInSampleSize(holder.recyclerView.getMeasuredWidth(), idealWidth);

                                manager.a(spanCount);
                                manager.j();
                            }
                        }
                );

                final com.mikepenz.a.b.a.a_2<Album> adapter = new com.mikepenz.a.b.a.a_2<>();
                adapter.a(true);
                adapter.a(wrapper.items);
                holder.recyclerView.setAdapter(adapter);

                adapter.p = new com.mikepenz.a.b_2.f() {
                    @Override
                    public boolean a(com.mikepenz.a.h item, int position) {
                        Album album = (Album) item;
                        listener.onAlbumItemSelected(adapter, position, album);
                        return true;
                    }
                };

                // n passes only the album to onAlbumSelected, while p and the options button both
                // call onAlbumItemSelected with the adapter and position.
                adapter.n = new com.mikepenz.a.b_2.c_2<Album>() {
                    @Override
                    public boolean onClick(View view, com.mikepenz.a.c_2<Album> clickedAdapter, Album item, int position) {
                        listener.onAlbumSelected(item);
                        return true;
                    }
                };

                adapter.a(new com.mikepenz.a.e.a_2<Album>() {
                    @Override
                    public View a(RecyclerView.ViewHolder viewHolder) {
                        return ((Album.ViewHolder) viewHolder).optionsBtnView;
                    }

                    @Override
                    public void onClick(View v, int position, com.mikepenz.a.b_2<Album> fastAdapter, Album item) {
                        listener.onAlbumItemSelected(adapter, position, item);
                    }
                });

                break;
            }

            case 3: {
                holder.titleTextView.setText(R.string.title_artists);

                // Artists repeat the album setup: a two-column grid whose span count is reset once
                // after layout by the listener below.
                final GridLayoutManager manager = new GridLayoutManager(context, 2);
                holder.recyclerView.setLayoutManager(manager);
                holder.recyclerView.b(spacingDecoration);
                holder.recyclerView.a(spacingDecoration);

                holder.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                holder.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                int idealWidth = context.getResources().getDimensionPixelSize(R.dimen.regular_grid_width);
                                int spanCount = RatioUtils.calculateInSampleSize(holder.recyclerView.getMeasuredWidth(), idealWidth);

                                manager.a(spanCount);
                                manager.j();
                            }
                        }
                );

                final com.mikepenz.a.b.a.a_2<Artist> adapter = new com.mikepenz.a.b.a.a_2<>();
                adapter.a(true);
                adapter.a(wrapper.items);
                holder.recyclerView.setAdapter(adapter);

                adapter.p = new com.mikepenz.a.b_2.f() {
                    @Override
                    public boolean a(com.mikepenz.a.h item, int position) {
                        Artist artist = (Artist) item;
                        listener.onArtistItemSelected(adapter, position, artist);
                        return true;
                    }
                };

                // n sends the artist alone to onArtistSelected; p and the options button send
                // adapter, position and artist to onArtistItemSelected.
                adapter.n = new com.mikepenz.a.b_2.c_2<Artist>() {
                    @Override
                    public boolean onClick(View view, com.mikepenz.a.c_2<Artist> clickedAdapter, Artist item, int position) {
                        listener.onArtistSelected(item);
                        return true;
                    }
                };


                adapter.a(new com.mikepenz.a.e.a_2<Artist>() {
                    @Override
                    public View a(RecyclerView.ViewHolder viewHolder) {
                        return ((Artist.ViewHolder) viewHolder).optionsBtnView;
                    }

                    @Override
                    public void onClick(View v, int position, com.mikepenz.a.b_2<Artist> fastAdapter, Artist item) {
                        listener.onArtistItemSelected(adapter, position, item);

                    }
                });

                break;
            }

            case 4: {
                // The p callback and the options button call onGenreSelected, which shows the
                // genre's options, and the n callback calls onGenreOptionsSelected, which opens the
                // genre: a tap opens and the options button shows the options, as for the other
                // types.
                holder.titleTextView.setText(R.string.title_genres);
                // Genres use a linear list, like songs and playlists, so no span listener is
                // registered and the decoration goes only through b.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerView.b(spacingDecoration);
                final com.mikepenz.a.b.a.a_2<Genre> adapter = new com.mikepenz.a.b.a.a_2<>();
                adapter.a(true);
                adapter.a(wrapper.items);
                holder.recyclerView.setAdapter(adapter);

                adapter.p = new com.mikepenz.a.b_2.f() {
                    @Override
                    public boolean a(com.mikepenz.a.h item, int position) {
                        Genre genre = (Genre) item;
                        listener.onGenreSelected(genre);
                        return true;
                    }
                };

                adapter.n = new com.mikepenz.a.b_2.c_2<Genre>() {
                    @Override
                    public boolean onClick(View view, com.mikepenz.a.c_2<Genre> clickedAdapter, Genre item, int position) {
                        listener.onGenreOptionsSelected(item);
                        return true;
                    }
                };

                adapter.a(new com.mikepenz.a.e.a_2<Genre>() {
                    @Override
                    public View a(RecyclerView.ViewHolder viewHolder) {
                        return ((Genre.ViewHolder) viewHolder).optionsBtnView;
                    }

                    @Override
                    public void onClick(View v, int position, com.mikepenz.a.b_2<Genre> fastAdapter, Genre item) {
                        listener.onGenreSelected(item);
                    }
                });

                break;
            }

            case 5: {
                holder.titleTextView.setText(R.string.title_playlists);
                // Playlists use the same linear layout as songs, but n passes only the playlist,
                // to onPlaylistSelected.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder.recyclerView.b(spacingDecoration);
                final com.mikepenz.a.b.a.a_2<Playlist> adapter = new com.mikepenz.a.b.a.a_2<>();
                adapter.a(true);
                adapter.a(wrapper.items);
                holder.recyclerView.setAdapter(adapter);

                adapter.p = new com.mikepenz.a.b_2.f() {
                    @Override
                    public boolean a(com.mikepenz.a.h item, int position) {
                        Playlist playlist = (Playlist) item;
                        listener.onPlaylistItemSelected(adapter, position, playlist);
                        return true;
                    }
                };

                adapter.n = new com.mikepenz.a.b_2.c_2<Playlist>() {
                    @Override
                    public boolean onClick(View view, com.mikepenz.a.c_2<Playlist> clickedAdapter, Playlist item, int position) {
                        listener.onPlaylistSelected(item);
                        return true;
                    }
                };

                // Like p above, the options button reports adapter, position and playlist to
                // onPlaylistItemSelected.
                adapter.a(new com.mikepenz.a.e.a_2<Playlist>() {
                    @Override
                    public View a(RecyclerView.ViewHolder viewHolder) {
                        return ((Playlist.ViewHolder) viewHolder).optionsBtnView;
                    }

                    @Override
                    public void onClick(View v, int position, com.mikepenz.a.b_2<Playlist> fastAdapter, Playlist item) {
                        listener.onPlaylistItemSelected(adapter, position, item);
                    }
                });
                break;
            }
        }
    }


    /**
     * In this adapter, each method is called from the callbacks built in onBindViewHolder. The
     * methods that take an adapter and position come from p and the options buttons of songs,
     * albums, artists and playlists. onGenreSelected comes from the genre p callback and options
     * button, and the remaining methods come from n callbacks.
     */
    interface SearchListener {
        void onSongsSelected(int position, List<Song> songs);
        void onAlbumSelected(Album viewItem);
        void onArtistSelected(Artist viewItem);
        void onGenreSelected(Genre viewItem);
        void onPlaylistSelected(Playlist viewItem);

        /**
         * The adapter argument is the inner adapter that onBindViewHolder created for the clicked
         * item's section.
         */
        void onAlbumItemSelected(com.mikepenz.a.b.a.a_2<Album> adapter, int position, Album album);
        void onArtistItemSelected(com.mikepenz.a.b.a.a_2<Artist> adapter, int position, Artist viewItem);
        void onPlaylistItemSelected(com.mikepenz.a.b.a.a_2<Playlist> adapter, int position, Playlist viewItem);
        void onSongItemSelected(com.mikepenz.a.b.a.a_2<Song> adapter, int position, Song viewItem);
        void onGenreOptionsSelected(Genre viewItem);
    }
}
