/*
 * Represents one artist from the media library and renders it as a grid item in a RecyclerView
 * list. Five fields pass through a Parcel in a fixed order that the reading constructor must
 * match. bindView writes the name and an album-and-song count line, restores cached default
 * colours when the layout has a detail container, and starts an image request whose palette can
 * recolour that container. unbindView clears the text and cancels the request. The static factory
 * builds the ViewHolder.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.glide.GlideApp;
import com.prisator.fxmusicplayer.glide.PaletteBitmapTranscoder;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.g.b.f;
import com.bumptech.glide.load.b.b_2;
import com.mikepenz.a.f.c_2;

import java.util.List;

public class Artist extends MediaItem implements Parcelable {

    public long id;

    public String name;

    public String artistKey;

    public int numberOfAlbums;

    public int numberOfTracks;
    // UI
    public int layoutId = R.layout.item_grid_artist;
    private static final c_2<? extends ViewHolder> factory = new ViewHolderFactory();
    // Parcelable

    public Artist() {
    }

    /**
     * Reads in the same order writeToParcel writes, so the two must change together.
     */
    protected Artist(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        artistKey = in.readString();
        numberOfAlbums = in.readInt();
        numberOfTracks = in.readInt();
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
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
        return R.id.artist_item_id;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(artistKey);
        dest.writeInt(numberOfAlbums);
        dest.writeInt(numberOfTracks);
    }

    // View Holder

    @Override
    public void unbindView(RecyclerView.ViewHolder holder) {
        super.unbindView(holder);
        ViewHolder vh = (ViewHolder) holder;
        vh.artistNameView.setText(null);
        vh.artistInfoView.setText(null);
        // Cancels any load for artistImageView so a late image does not land on a recycled holder.
        Glide.clear(vh.artistImageView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        final ViewHolder vh = (ViewHolder) holder;
        final Context ctx = vh.itemView.getContext();
        // Defaults are cached only when the detail container exists. Without it the tags stay null
        // on every bind, and neither the colour reset below nor the palette recolouring runs, so
        // this method never touches the text colours or the button filter.
        if (vh.artistNameView.getTag() == null && vh.artistDetailContainerView != null) {
            vh.artistNameView.setTag(vh.artistNameView.getTextColors());
            vh.artistInfoView.setTag(vh.artistInfoView.getTextColors());
            vh.artistDetailContainerView.setTag(vh.artistDetailContainerView.getBackground());
        }

        // Restores the saved defaults before loading, so a recycled holder drops the palette
        // colours of the previous artist.
        if (vh.artistDetailContainerView != null) {
            vh.artistNameView.setTextColor((ColorStateList) vh.artistNameView.getTag());
            vh.artistInfoView.setTextColor((ColorStateList) vh.artistInfoView.getTag());
            vh.artistDetailContainerView.setBackground((Drawable) vh.artistDetailContainerView.getTag());
            vh.optionsBtnView.setColorFilter(Color.parseColor("#757575"), android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        vh.artistNameView.setText(name);
        // Example: a numberOfTracks of 1 picks the singular form of txt_songs_count and 5 picks the
        // plural. The count is also passed as the format argument.
        final String songSuffix = ctx.getResources().getQuantityString(R.plurals.txt_songs_count, numberOfTracks, numberOfTracks);
        // The line puts the album phrase first and the song phrase second into
        // txt_song_album_count. For example, in an English locale 3 albums and 1 track fill it
        // with the plural album form and the singular song form.
        final String albumSuffix = ctx.getResources().getQuantityString(R.plurals.txt_album_count, numberOfAlbums, numberOfAlbums);
        vh.artistInfoView.setText(ctx.getString(R.string.txt_song_album_count, albumSuffix, songSuffix));
        // Read on each bind and passed to GlideApp.with.
        boolean crossFade = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
        // Unlike Album, there is no nested LocalAlbumArt request: the only model is this Artist,
        // converted through PaletteBitmapTranscoder into PaletteBitmap.
        GlideApp.with(ctx, crossFade)
                .a(Artist.class)
                .j()
                .a(new PaletteBitmapTranscoder(ctx, false, 0f, 0f), PaletteBitmap.class)
                .b(R.drawable.illo_default_artistradio_portrait)
                .a()
                .a(b_2.ALL)
                .a(this)
                .a(new f(vh.artistImageView) {
                    @Override
                    protected void a(Object resource) {
                        final PaletteBitmap pb = (PaletteBitmap) resource;
                        ((ImageView) c).setImageBitmap(pb.bitmap);
                        // A null swatch, or a layout without the detail container, leaves the
                        // restored defaults in place.
                        final android.support.v7.d.b_2.d_2 swatch = ColorUtils.getSwatchByOrder(pb.palette, 0, 2, 3, 1, 4);
                        if (swatch != null && vh.artistDetailContainerView != null) {
                            vh.artistDetailContainerView.setBackgroundColor(swatch.a);
                            vh.artistNameView.setTextColor(swatch.c());
                            vh.artistInfoView.setTextColor(swatch.b());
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
        ImageView artistImageView;
        @BindView
        public ImageButton optionsBtnView;
        @BindView
        TextView artistNameView;
        @BindView
        TextView artistInfoView;
        @BindView
        View artistDetailContainerView;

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
