/*
 * Feeds a list of suggestion cards in which each Suggestion's own type value chooses both the
 * layout to inflate and how its row is bound. getItemViewType returns that value,
 * onCreateViewHolder maps it to one of three holder kinds, and onBindViewHolder casts the
 * suggestion to TagSuggestion or MediaStoreSuggestion to fill chips, a seven-image collage, or a
 * nested horizontal or vertical list. Every user action goes to the SuggestionListener passed to
 * the constructor. Nothing here sends change notifications when mSuggestions is replaced or
 * edited, so callers must notify the adapter themselves.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.adroitandroid.chipcloud.ChipCloud;
import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.data.models.suggestions.MediaStoreSuggestion;
import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.data.models.suggestions.TagSuggestion;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.prisator.fxmusicplayer.views.GridSpacingDecoration;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.resource.bitmap.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for the clicks the cards produce: playback of a list from a start position,
     * selection of a single album or artist, item callbacks that also receive the nested adapter
     * and position, and a chosen tag string.
     */
    interface SuggestionListener {

        void onPlaySongs(int pos, List<Song> songs);

        void onAlbumSelected(Album album);

        void onArtistSelected(Artist artist);

        void onAlbumItemSelected(com.mikepenz.a.b.a.a_2<Album> adapter, int pos, Album album);

        void onArtistItemSelected(com.mikepenz.a.b.a.a_2<Artist> adapter, int pos, Artist artist);

        void onSongItemSelected(com.mikepenz.a.b.a.a_2<Song> adapter, int pos, Song song);

        void onTagSelected(String tag);
    }

    /**
     * Row order and row type both come from this list. getItemCount and getItemViewType index it
     * directly, so every entry must be non-null.
     */
    List<Suggestion> mSuggestions = new ArrayList<>();
    SuggestionListener mListener;

    /**
     * Created on the first bind because it needs a Context, then shared by every nested horizontal
     * list.
     */
    private GridSpacingDecoration mGridSpacing;

    SuggestionsAdapter(SuggestionListener listener) {
        mListener = listener;
    }

    @Override
    public final int getItemCount() {
        return mSuggestions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == R.layout.item_suggestion_song_three) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_container_card, parent, false);
            vh = new RegularViewHolder(v);
        } else if (viewType == R.layout.item_suggestion_tags) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_container_tags, parent, false);
            vh = new TagViewHolder(v);
        } else if (viewType == R.layout.item_suggestion_container_recently_played) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_container_recently_played, parent, false);
            vh = new CollageViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_container_plain, parent, false);
            vh = new RegularViewHolder(v);
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder suggestionViewHolder, int position) {

        final Context context = suggestionViewHolder.itemView.getContext();
        final Suggestion suggestion = mSuggestions.get(position);

        // The first bind's context builds the decoration, and every later row reuses that one
        // instance.
        if (mGridSpacing == null) {
            mGridSpacing = new GridSpacingDecoration(context, R.dimen.grid_spacing_regular);
        }

        if (getItemViewType(position) == R.layout.item_suggestion_tags) {

            TagViewHolder suggestionViewHolder1 = ((TagViewHolder) suggestionViewHolder);

            suggestionViewHolder1.suggestionTitleTextView.setText(suggestion.a());
            final TagSuggestion tagSuggestion = ((TagSuggestion) suggestion);
            suggestionViewHolder1.chipCloud.a(tagSuggestion.mTags);
            // Each bind replaces the chip listener with one that captures this row's
            // tagSuggestion, so a recycled holder reports tags from the suggestion it currently
            // shows.
            suggestionViewHolder1.chipCloud.setChipListener(new com.adroitandroid.chipcloud.a_2() {
                @Override
                public final void a(int i) {
                    // Ignores chip indexes outside the tag array. With 5 tags only indexes 0 to 4
                    // are valid, so index 5 is dropped.
                    if (i < tagSuggestion.mTags.length) {
                        String tag = tagSuggestion.mTags[i];
                        mListener.onTagSelected(tag);
                    }
                }
            });

        } else if (getItemViewType(position) == R.layout.item_suggestion_container_recently_played) {

            final MediaStoreSuggestion suggestion1 = ((MediaStoreSuggestion) suggestion);
            CollageViewHolder vh = (CollageViewHolder) suggestionViewHolder;

            // Read once per bind and passed to both createGlide calls for every image in the
            // collage.
            final boolean highQualityImages = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();

            Song song;
            final int total1 = suggestion1.mMediaStoreItems.size();
            int i = 0;
            // Shows at most min(items, image views). With 10 songs, only the first 7 appear. With
            // 3 songs, image views 4 to 7 are cleared after the loop below.
            for (; i < total1 && i < vh.imageViews.size(); i++) {
                final ImageView im = vh.imageViews.get(i);
                // Copying i into a final local gives each click listener its own position, so
                // tapping the third image calls onPlaySongs(2, items).
                final int index = i;
                // The cast requires every item of a recently-played suggestion to be a Song.
                song = (Song) suggestion1.mMediaStoreItems.get(i);

                // The request is built twice from createGlide: once for the Song, and once,
                // nested, for a LocalAlbumArt made from the song's albumId. Both get the same pair
                // of transforms, sized by song_album_art_corner_size.
                GlideConfigurator.createGlide(context, highQualityImages)
                        .a(Song.class)
                        .g()
                        .a(song)
                        .h()
                        .a(com.bumptech.glide.load.b.b_2.ALL)
                        .a(new g[]{new e(context),
                                new a.a.a.a.b_2(context, context.getResources()
                                        .getDimensionPixelSize(R.dimen.song_album_art_corner_size),
                                        a.a.a.a.b_2.a_2.ALL)})
                        .a(GlideConfigurator.createGlide(context, highQualityImages).a(LocalAlbumArt.class).g()
                                .a(new g[]{new e(context),
                                        new a.a.a.a.b_2(context, context.getResources()
                                                .getDimensionPixelSize(R.dimen.song_album_art_corner_size),
                                                a.a.a.a.b_2.a_2.ALL)}).a(new LocalAlbumArt(song.albumId, song)))
                        .a(im);
                im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        mListener.onPlaySongs(index, suggestion1.mMediaStoreItems);
                    }
                });
            }
            // Holders are recycled, so the leftover image views are cleared. Without this, a row
            // with 3 songs could still show images and click handlers from an earlier row with 7.
            for (; i < vh.imageViews.size(); i++) {
                final ImageView im = vh.imageViews.get(i);
                im.setImageDrawable(null);
                im.setOnClickListener(null);
            }

            // Shuffles a copy, so the suggestion's own list keeps its order, and playback always
            // starts at position 0 of that copy.
            vh.titleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    List<Song> songs = new ArrayList<>(suggestion1.mMediaStoreItems);
                    Collections.shuffle(songs);
                    mListener.onPlaySongs(0, songs);
                }
            });
            // Unlike the title tap, this passes the suggestion's list itself, unshuffled and
            // uncopied.
            vh.playAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    mListener.onPlaySongs(0, suggestion1.mMediaStoreItems);
                }
            });

        } else {

            // Every remaining type was created as a RegularViewHolder in onCreateViewHolder, from
            // either the card or the plain container.
            final RegularViewHolder suggestionViewHolder1 = ((RegularViewHolder) suggestionViewHolder);
            suggestionViewHolder1.suggestionTitleTextView.setText(suggestion.a());

            // The holder's view type is the same value as getItemViewType(position) for this bind,
            // so the cases line up with the suggestion's type.
            switch (suggestionViewHolder1.getItemViewType()) {
                case R.layout.item_suggestion_album: {
                    RecyclerView recyclerView = suggestionViewHolder1.recyclerView;
                    MediaStoreSuggestion albumSuggestion = (MediaStoreSuggestion) suggestion;

                    // Each bind builds a new nested adapter, so its listeners capture only this
                    // suggestion's items. The listener in p forwards to onAlbumItemSelected with
                    // the adapter and position, and the one in n forwards to onAlbumSelected. Both
                    // return true.
                    final com.mikepenz.a.b.a.a_2<Album> adapter = new com.mikepenz.a.b.a.a_2<>();
                    adapter.a(true);
                    adapter.g = true;
                    adapter.p = new com.mikepenz.a.b_2.f() {
                        @Override
                        public final boolean a(com.mikepenz.a.h item, int pos) {
                            Album album = (Album) item;
                            mListener.onAlbumItemSelected(adapter, pos, album);
                            return true;
                        }
                    };
                    adapter.n = new com.mikepenz.a.b_2.c_2<Album>() {
                        @Override
                        public final boolean onClick(View v, com.mikepenz.a.c_2<Album> fastAdapter, Album item, int pos) {
                            mListener.onAlbumSelected(item);
                            return true;
                        }
                    };

                    // layout manager
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                    // item decoration
                    recyclerView.removeItemDecoration(mGridSpacing);
                    // Removing the shared decoration first keeps a single copy of it when a
                    // recycled holder is bound again, because adding it twice would apply the
                    // spacing twice.
                    recyclerView.addItemDecoration(mGridSpacing);

                    // set the adapter
                    recyclerView.setAdapter(adapter);

                    adapter.a(albumSuggestion.mMediaStoreItems);
                    break;
                }
                // Wired the same way as the album case, with Artist items and the two artist
                // callbacks.
                case R.layout.item_suggestion_artist: {
                    RecyclerView recyclerView = suggestionViewHolder1.recyclerView;
                    MediaStoreSuggestion artistSuggestion = (MediaStoreSuggestion) suggestion;

                    final com.mikepenz.a.b.a.a_2<Artist> adapter = new com.mikepenz.a.b.a.a_2<>();
                    adapter.a(true);
                    adapter.g = true;
                    adapter.p = new com.mikepenz.a.b_2.f() {
                        @Override
                        public final boolean a(com.mikepenz.a.h item, int pos) {
                            Artist artist = (Artist) item;
                            mListener.onArtistItemSelected(adapter, pos, artist);
                            return true;
                        }
                    };
                    adapter.n = new com.mikepenz.a.b_2.c_2<Artist>() {
                        @Override
                        public final boolean onClick(View v, com.mikepenz.a.c_2<Artist> fastAdapter, Artist item, int pos) {
                            mListener.onArtistSelected(item);
                            return true;
                        }
                    };

                    // layout manager
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                    // item decoration
                    recyclerView.removeItemDecoration(mGridSpacing);
                    recyclerView.addItemDecoration(mGridSpacing);

                    // set the adapter
                    recyclerView.setAdapter(adapter);

                    adapter.a(artistSuggestion.mMediaStoreItems);
                    break;
                }
                // Handles the three-song card and any other type that reaches this branch. The
                // suggestion must be a MediaStoreSuggestion of Songs, or the casts fail.
                default: {
                    MediaStoreSuggestion songSuggestion = (MediaStoreSuggestion) suggestion;

                    final com.mikepenz.a.b.a.a_2<Song> adapter = new com.mikepenz.a.b.a.a_2<>();
                    adapter.a(true);
                    adapter.g = true;
                    adapter.p = new com.mikepenz.a.b_2.f() {
                        @Override
                        public final boolean a(com.mikepenz.a.h item, int pos) {
                            Song song = (Song) item;
                            mListener.onSongItemSelected(adapter, pos, song);
                            return true;
                        }
                    };
                    adapter.n = new com.mikepenz.a.b_2.c_2<Song>() {
                        @Override
                        public final boolean onClick(View v, com.mikepenz.a.c_2<Song> fastAdapter, Song item, int pos) {
                            // Unlike the album and artist cases, a song click starts playback at
                            // the tapped position, passing the value of fastAdapter.c() rather
                            // than a single item.
                            mListener.onPlaySongs(pos, fastAdapter.c());
                            return true;
                        }
                    };

                    // The three-song card lists its songs vertically without grid spacing. Every
                    // other song row scrolls horizontally with the shared spacing.
                    if (suggestionViewHolder1.getItemViewType() == R.layout.item_suggestion_song_three) {
                        suggestionViewHolder1.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    } else {
                        // layout manager
                        suggestionViewHolder1.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                        // item decoration
                        suggestionViewHolder1.recyclerView.removeItemDecoration(mGridSpacing);
                        suggestionViewHolder1.recyclerView.addItemDecoration(mGridSpacing);
                    }

                    // set the adapter
                    suggestionViewHolder1.recyclerView.setAdapter(adapter);

                    adapter.a(songSuggestion.mMediaStoreItems);
                    break;
                }
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return mSuggestions.get(position).b();
    }

    /**
     * Holds the title and chip cloud of a tag row. ButterKnife fills both fields in the
     * constructor, before any bind uses them.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_title_tv)
        TextView suggestionTitleTextView;
        @BindView(R.id.chip_cloud)
        ChipCloud chipCloud;


        TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for card, plain, album, artist and song rows. Its nested RecyclerView gets a new layout
     * manager and adapter on every bind.
     */
    static class RegularViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggestion_title_tv)
        TextView suggestionTitleTextView;
        @BindView(R.id.rv)
        RecyclerView recyclerView;

        RegularViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CollageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_container)
        LinearLayout titleContainer;
        /**
         * The seven ids cap the collage size. The bind loops run over this list's size, so adding
         * an id here raises the number of images shown.
         */
        @BindViews({R.id.image_1,
                R.id.image_2,
                R.id.image_3,
                R.id.image_4,
                R.id.image_5,
                R.id.image_6,
                R.id.image_7})
        List<ImageView> imageViews;
        @BindView(R.id.play_all_btn)
        ImageButton playAllButton;

        CollageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
