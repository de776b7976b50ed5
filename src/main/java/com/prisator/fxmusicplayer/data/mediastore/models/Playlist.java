/*
 * Holds one playlist's stored fields and its song list, and renders it as a list row. Its
 * ViewHolder gets its views through ButterKnife. The two-argument a fills the name, the song-count
 * text, a background and up to four cover images. The one-argument a clears the texts and passes
 * each image to g_2.a. e hands out a shared factory that builds ViewHolders, c gives the row
 * layout and d the row id. loadCoverArts loads art for the first four songs, one per image view,
 * and hides the images beyond the song count.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.b_2;
import com.mikepenz.a.f.c_2;

import java.util.List;

public final class Playlist extends MediaItem {

    /**
     * One stateless factory instance is shared by every Playlist.
     */
    private static final c_2<? extends ViewHolder> viewHolderFactory = new PlaylistViewHolderFactory();

    public long id;
    public String name;
    public String data;
    public long dateModified;
    public long dateAdded;
    /**
     * Feeds only the count text; the cover images depend on songs instead, so the two can differ.
     */
    public int songCount;
    /**
     * May be null or empty; either case shows the default art background instead of images.
     */
    public List<Song> songs;

    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final long getIdentifier() {
        return id;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    //@formatter:off
    public static class ViewHolder extends RecyclerView.w {
        /**
         * Public, unlike the other views, so code outside this package can reach the options
         * button.
         */
        @BindView public ImageButton optionsBtnView;

        @BindView RelativeLayout imagesContainer;

        @BindView LinearLayout imageColumn1;

        @BindView LinearLayout imageColumn2;

        @BindView ImageView image1;

        @BindView ImageView image2;

        @BindView ImageView image3;

        @BindView ImageView image4;

        @BindView TextView playlistNameView;

        @BindView TextView playlistDescView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    //@formatter:on

    @Override
    public final void a(RecyclerView.w holder) {
        // Assumes the holder came from this item's factory; any other holder type throws
        // ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        super.a(viewHolder);
        // Texts are cleared so a reused row does not keep the previous playlist's name and count.
        viewHolder.playlistNameView.setText(null);
        viewHolder.playlistDescView.setText(null);
        g_2.a(viewHolder.image1);
        g_2.a(viewHolder.image2);
        g_2.a(viewHolder.image3);
        g_2.a(viewHolder.image4);
    }

    @Override
    public final void a(final RecyclerView.w holder, List list) {
        ViewHolder playlistHolder = (ViewHolder) holder;
        super.a(playlistHolder, list);
        // c is the row's root view; its context resolves resources and is passed to image loading.
        final Context context = playlistHolder.c.getContext();

        playlistHolder.playlistNameView.setText(name);
        // songCount both picks the plural form and fills the format argument, so in English 1
        // gives the singular text and 5 the plural one.
        playlistHolder.playlistDescView.setText(context.getResources()
                .getQuantityString(R.plurals.txt_songs_count, songCount, songCount));
        // Colour #42000000 is black with alpha 0x42, about 26% opacity.
        com.mikepenz.materialize.a.a_2.a(playlistHolder.c,
                com.mikepenz.a.b.b.a_2.a(context, Color.parseColor("#42000000")));

        // Reset first so a reused row that earlier showed the default art background does not keep
        // it behind the covers.
        playlistHolder.imagesContainer.setBackground(null);

        // Every non-empty case shows column 1 and passes all four image views to loadCoverArts,
        // which shows images for indexes 0 to size-1 and hides the rest; only column 2's
        // visibility depends on the size.
        if (songs != null && !songs.isEmpty()) {
            if (songs.size() == 1) {
                playlistHolder.imageColumn1.setVisibility(View.VISIBLE);
                playlistHolder.imageColumn2.setVisibility(View.GONE);
                loadCoverArts(context, songs, playlistHolder.image1, playlistHolder.image2, playlistHolder.image3, playlistHolder.image4);
            } else if (songs.size() == 2) {
                playlistHolder.imageColumn1.setVisibility(View.VISIBLE);
                playlistHolder.imageColumn2.setVisibility(View.VISIBLE);
                loadCoverArts(context, songs, playlistHolder.image1, playlistHolder.image2, playlistHolder.image3, playlistHolder.image4);
            } else if (songs.size() == 3) {
                playlistHolder.imageColumn1.setVisibility(View.VISIBLE);
                playlistHolder.imageColumn2.setVisibility(View.VISIBLE);
                loadCoverArts(context, songs, playlistHolder.image1, playlistHolder.image2, playlistHolder.image3, playlistHolder.image4);
            } else if (songs.size() >= 4) {
                playlistHolder.imageColumn1.setVisibility(View.VISIBLE);
                playlistHolder.imageColumn2.setVisibility(View.VISIBLE);
                loadCoverArts(context, songs, playlistHolder.image1, playlistHolder.image2, playlistHolder.image3, playlistHolder.image4);
            }
        } else {
            // With no songs all four images are hidden and the container shows the default album
            // art drawable instead.
            playlistHolder.image1.setVisibility(View.GONE);
            playlistHolder.image2.setVisibility(View.GONE);
            playlistHolder.image3.setVisibility(View.GONE);
            playlistHolder.image4.setVisibility(View.GONE);
            playlistHolder.imagesContainer.setBackgroundResource(R.drawable.bg_default_album_art);
        }
    }

    /**
     * Needs at least four image views, or indexing throws ArrayIndexOutOfBoundsException. With 3
     * songs, indexes 0 to 2 load art and index 3 is hidden.
     */
    private static void loadCoverArts(Context context, List<Song> songs, ImageView... imageViews) {
        for (int i = 0; i < 4; i++) {
            ImageView imageView = imageViews[i];
            if (i < songs.size()) {
                imageView.setVisibility(View.VISIBLE);
                Song song = songs.get(i);
                // The setting is read again for each song and passed to both request builders.
                boolean extraEnabled = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
                // The outer request loads from the Song with cache strategy b_2.ALL. The nested
                // request loads a LocalAlbumArt built from song.albumId and the song. Both are
                // combined into one load targeting the image view.
                GlideConfigurator.createGlide(context, extraEnabled).a(song).g().h().a(b_2.ALL)
                        .a(GlideConfigurator.createGlide(context, extraEnabled)
                                .a(LocalAlbumArt.class).g().a(new LocalAlbumArt(song.albumId, song))).a(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final c_2<? extends ViewHolder> e() {
        // Returns the shared static factory rather than a new one per item.
        return viewHolderFactory;
    }

    @Override
    public final int c() {
        // All playlists share this layout, whereas Song returns a per-instance layout field.
        return R.layout.item_list_playlist;
    }

    @Override
    public final int d() {
        // Fixed id shared by every playlist row.
        return R.id.playlist_item_id;
    }

    /**
     * Has no fields, so one instance serves all playlists.
     */
    private static final class PlaylistViewHolderFactory implements c_2 {
        @Override
        public final RecyclerView.w a(View view) {
            return new ViewHolder(view);
        }
    }
}
