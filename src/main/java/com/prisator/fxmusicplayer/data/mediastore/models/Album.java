/*
 * Represents one album read from the media library and renders it as a card in a RecyclerView
 * list. Its fields travel through a Parcel in a fixed order, and CREATOR rebuilds an Album from
 * that stream. bindView fills the holder's views after resetting the colours it cached on the
 * holder's first bind, then starts an image request whose palette may recolour the card.
 * unbindView clears the text and cancels that request. The static factory builds the ViewHolder,
 * whose constructor has ButterKnife fill its view fields.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.glide.GlideApp;
import com.prisator.fxmusicplayer.glide.PaletteBitmapTranscoder;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g.b.f;
import com.bumptech.glide.load.b.b_2;
import com.mikepenz.a.f.c_2;

import java.util.List;

public class Album extends MediaItem implements Parcelable {

    public long id;
    public String name;
    public String albumArt;
    public String artistKey;
    public String artist;
    public int numberOfSongs;
    /** Read from the media library, not parcelled. */
    public String albumKey;
    /**
     * Like albumKey, these two are not parcelled, so after a round trip through a Parcel both are
     * 0.
     */
    public long firstYear, lastYear;
    public long dateAdded;
    public long dateModified;
    // UI
    public int layoutId = R.layout.item_grid_album;
    /**
     * One factory instance is shared by every Album; it holds no fields.
     */
    private static final c_2<? extends ViewHolder> factory = new ViewHolderFactory();
    // Parcelable Impl

    public Album() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means changing
     * both in step, or every later value is read from the wrong position.
     */
    protected Album(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        albumArt = in.readString();
        artistKey = in.readString();
        artist = in.readString();
        numberOfSongs = in.readInt();
        dateAdded = in.readLong();
        dateModified = in.readLong();
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public final void setMediaId(long id) {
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
        return R.id.album_item_id;
    }

    @Override
    public int getLayoutRes() {
        return layoutId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(albumArt);
        dest.writeString(artistKey);
        dest.writeString(artist);
        dest.writeInt(numberOfSongs);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
    }

    // View Holder impl below

    @Override
    public void unbindView(RecyclerView.ViewHolder holder) {
        super.unbindView(holder);
        ViewHolder vh = (ViewHolder) holder;
        vh.albumNameView.setText(null);
        vh.albumArtistView.setText(null);
        // Glide.clear cancels any load aimed at albumArtView, so an image that finishes after the
        // holder is recycled does not appear on another album.
        Glide.clear(vh.albumArtView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        final ViewHolder vh = (ViewHolder) holder;
        final Context ctx = vh.itemView.getContext();
        // On a holder's first bind, the layout's original colours are saved in view tags: the two
        // text colour lists on the text views, and the card's background colour list on
        // optionsBtnView's tag. A null tag on albumNameView is the only marker of a first bind.
        if (vh.albumNameView.getTag() == null) {
            vh.albumNameView.setTag(vh.albumNameView.getTextColors());
            vh.albumArtistView.setTag(vh.albumArtistView.getTextColors());
            vh.optionsBtnView.setTag(vh.albumContainerView.getCardBackgroundColor());
        }
        // Every bind restores those saved colours and a fixed filter before the image loads, so a
        // recycled holder does not keep the palette colours of the album it showed before.
        vh.albumNameView.setTextColor((ColorStateList) vh.albumNameView.getTag());
        vh.albumArtistView.setTextColor((ColorStateList) vh.albumArtistView.getTag());
        vh.optionsBtnView.setColorFilter(Color.parseColor("#757575"), android.graphics.PorterDuff.Mode.MULTIPLY);
        vh.albumContainerView.setCardBackgroundColor((ColorStateList) vh.optionsBtnView.getTag());
        vh.albumNameView.setText(name);
        vh.albumArtistView.setText(artist);
        boolean crossFade = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
        // The request uses this Album as its model, with a nested request built on
        // LocalAlbumArt(id, null) for the same id, and R.drawable.bg_default_album_art passed in
        // between. Both requests convert through a PaletteBitmapTranscoder into PaletteBitmap.
        GlideApp.with(ctx, crossFade)
                .a(Album.class)
                .j()
                .a(new PaletteBitmapTranscoder(ctx, false, 0f, 0f), PaletteBitmap.class)
                .a(GlideApp.with(ctx, crossFade)
                        .a(LocalAlbumArt.class)
                        .j()
                        .a(new PaletteBitmapTranscoder(ctx, false, 0f, 0f), PaletteBitmap.class)
                        .a()
                        .a(new LocalAlbumArt(id, null))
                )
                .b(R.drawable.bg_default_album_art)
                .a()
                .a(b_2.ALL)
                .a(this)
                .a(new f(vh.albumArtView) {
                    @Override
                    protected void a(Object resource) {
                        // The argument is cast to PaletteBitmap and its palette picks the swatch.
                        // When getSwatchByOrder returns null, the card keeps the colours restored
                        // above.
                        final PaletteBitmap pb = (PaletteBitmap) resource;
                        ((ImageView) c).setImageBitmap(pb.bitmap);
                        final android.support.v7.d.b_2.d_2 swatch = ColorUtils.getSwatchByOrder(pb.palette, 0, 2, 3, 1, 4);
                        if (swatch != null) {
                            vh.albumContainerView.setCardBackgroundColor(swatch.a);
                            vh.albumNameView.setTextColor(swatch.c());
                            vh.albumArtistView.setTextColor(swatch.b());
                            vh.optionsBtnView.setColorFilter(swatch.b(), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                    }
                });
    }

    @Override
    public c_2<? extends ViewHolder> getFactory() {
        return factory;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView albumArtView;
        @BindView
        public ImageButton optionsBtnView;
        @BindView
        TextView albumNameView;
        @BindView
        TextView albumArtistView;
        @BindView
        CardView albumContainerView;

        ViewHolder(final View v) {
            super(v);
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
