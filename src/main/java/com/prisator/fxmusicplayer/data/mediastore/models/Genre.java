/*
 * Represents a genre from the media library and renders it as a list row with up to four song
 * thumbnails. bindView sets the name and a song-count line, then uses the songs list to choose
 * between thumbnails and a default background. loadImages starts one image request per shown
 * thumbnail, and unbindView clears the text and cancels all four image requests. Unlike Album and
 * Artist, a Genre is not Parcelable and its layout is fixed.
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
import com.prisator.fxmusicplayer.glide.GlideApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.b.b_2;
import com.mikepenz.a.f.c_2;

import java.util.List;

public final class Genre extends MediaItem {

    public long id;
    public String name;
    /**
     * Feeds the description text and is set separately from songs; bindView never derives one from
     * the other.
     */
    public int songCount;
    /**
     * May be null or empty; bindView then shows the default background instead of thumbnails.
     */
    public List<Song> songs;
    // UI
    private static final c_2<? extends ViewHolder> factory = new ViewHolderFactory();

    /**
     * Walks exactly four slots, so views must hold at least four entries. Slot i shows the art of
     * songs.get(i) when that song exists and is hidden otherwise, and songs past the fourth are
     * ignored. For example, with 2 songs slots 0 and 1 load while slots 2 and 3 become GONE. songs
     * must not be null, since size() is called.
     */
    private static void loadImages(final Context ctx, List<Song> songs, final ImageView... views) {
        for (int i = 0; i < 4; i++) {
            final ImageView v = views[i];
            if (i < songs.size()) {
                v.setVisibility(View.VISIBLE);
                final Song s = songs.get(i);
                final int size = ctx.getResources().getDimensionPixelSize(R.dimen.size_40dp);
                boolean crossFade = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
                // Each request uses the Song as its model at size by size pixels, with a nested
                // request for LocalAlbumArt(s.albumId, s) at the same size.
                GlideApp.with(ctx, crossFade)
                        .a(s)
                        .g()
                        .h()
                        .a(b_2.ALL)
                        .a(size, size)
                        .a(GlideApp.with(ctx, crossFade)
                                .a(LocalAlbumArt.class)
                                .g()
                                .a(size, size)
                                .a(new LocalAlbumArt(s.albumId, s))
                        )
                        .a(v);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public long getIdentifier() {
        return id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return R.id.genre_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_list_genre;
    }

    // View Holder impl

    @Override
    public void unbindView(RecyclerView.ViewHolder holder) {
        super.unbindView(holder);
        ViewHolder vh = (ViewHolder)holder;
        vh.genreNameView.setText(null);
        vh.genreDescView.setText(null);
        // All four thumbnails are cleared, including ones the last bind hid, so no late image
        // lands on a recycled row.
        Glide.clear(vh.image1);
        Glide.clear(vh.image2);
        Glide.clear(vh.image3);
        Glide.clear(vh.image4);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        ViewHolder vh = (ViewHolder) holder;
        final Context ctx = vh.itemView.getContext();
        vh.genreNameView.setText(name);
        final String songSuffix = ctx.getResources().getQuantityString(R.plurals.txt_songs_count, songCount, songCount);
        vh.genreDescView.setText(songSuffix);
        com.mikepenz.materialize.a.a_2.a(vh.itemView, com.mikepenz.a.b.b.a_2.a(ctx, Color.parseColor("#42000000")));
        // Images
        vh.imagesContainer.setBackground(null);
        if (songs != null && !songs.isEmpty()) {
            // Only a single song hides the second column; 2, 3, or 4 and more songs show both.
            // Every branch then calls loadImages the same way, and it shows or hides each of the
            // four thumbnails itself.
            if (songs.size() == 1) {
                vh.imageColumn1.setVisibility(View.VISIBLE);
                vh.imageColumn2.setVisibility(View.GONE);
                loadImages(ctx, songs, vh.image1, vh.image2, vh.image3, vh.image4);
            } else if (songs.size() == 2) {
                vh.imageColumn1.setVisibility(View.VISIBLE);
                vh.imageColumn2.setVisibility(View.VISIBLE);
                loadImages(ctx, songs, vh.image1, vh.image2, vh.image3, vh.image4);
            } else if (songs.size() == 3) {
                vh.imageColumn1.setVisibility(View.VISIBLE);
                vh.imageColumn2.setVisibility(View.VISIBLE);
                loadImages(ctx, songs, vh.image1, vh.image2, vh.image3, vh.image4);
            } else if (songs.size() >= 4) {
                vh.imageColumn1.setVisibility(View.VISIBLE);
                vh.imageColumn2.setVisibility(View.VISIBLE);
                loadImages(ctx, songs, vh.image1, vh.image2, vh.image3, vh.image4);
            }
        } else {
            // With no songs, all thumbnails are hidden and the container shows the default art.
            // Column visibility is left as the previous bind set it.
            vh.image1.setVisibility(View.GONE);
            vh.image2.setVisibility(View.GONE);
            vh.image3.setVisibility(View.GONE);
            vh.image4.setVisibility(View.GONE);
            vh.imagesContainer.setBackgroundResource(R.drawable.bg_default_album_art);
        }
    }

    @Override
    public c_2<? extends ViewHolder> getFactory() {
        return factory;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView image1;
        @BindView
        ImageView image2;
        @BindView
        ImageView image3;
        @BindView
        ImageView image4;
        @BindView
        LinearLayout imageColumn1;
        @BindView
        LinearLayout imageColumn2;
        @BindView
        RelativeLayout imagesContainer;
        @BindView
        public ImageButton optionsBtnView;
        @BindView
        TextView genreNameView;
        @BindView
        TextView genreDescView;

        ViewHolder(final View v) {
            super(v);
            // ButterKnife.bind fills all ten @BindView fields before bindView can use them.
            ButterKnife.bind(this, v);
        }
    }

    private static final class ViewHolderFactory implements c_2 {
        @Override
        public ViewHolder a(View v) {
            return new ViewHolder(v);
        }
    }
}
