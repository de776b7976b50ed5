/*
 * Carries one media-library track's metadata, passes it between components as a Parcelable, and
 * renders it as a list row. The Parcel constructor reads exactly the fields writeToParcel writes,
 * in the same order. artistId, bookmark, playOrder, the key strings, layoutRes and the colours are
 * not carried. The two-argument a fills the title, artist and formatted duration, applies the
 * colours when they are set, and starts image loading. The one-argument a clears the texts and
 * hands the art view to g_2.a. getName and setName both map to title.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import a.a.a.a.b_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.glide.GlideConfigurator;
import com.prisator.fxmusicplayer.util.DurationFormatter;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.bitmap.e;
import com.mikepenz.a.f.c_2;

import java.util.List;

public class Song extends MediaItem implements Parcelable {

    /**
     * Parcel uses this to rebuild Song instances; each rebuilt instance comes from the Parcel
     * constructor.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public final Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public final Song[] newArray(int size) {
            return new Song[size];
        }
    };
    /**
     * Stateless, so one factory serves every Song.
     */
    private static final c_2<? extends ViewHolder> viewHolderFactory = new SongViewHolderFactory();
    public int year, trackNumber;
    /** Read from the media library, not parcelled. */
    public long artistId, bookmark, playOrder;
    public String albumKey, artistKey, titleKey;
    public long id, dateAdded, albumId, albumIdAlt, size, duration, addedTime, modifiedTime, trackId;
    public String album, albumArtist, title, artist, folder, composer, data, displayName, genre, mimeType;
    /**
     * c returns this field, so a caller can change the row layout for one song; item_song is the
     * default.
     */
    public int layoutRes = R.layout.item_song;
    public boolean isMusic, isRingtone, isAlarm, isNotification, isPodcast;
    /**
     * Boxed so that null means no colours were set. setColors is the only writer and sets both, so
     * a non-null primaryColor means secondaryColor is non-null too.
     */
    private Integer primaryColor, secondaryColor;

    public Song() {
    }

    /**
     * Reads in the same order writeToParcel writes. A field added to one side must go at the same
     * position on the other, or every later value is read into the wrong field.
     */
    protected Song(Parcel in) {
        id = in.readLong();
        album = in.readString();
        albumArtist = in.readString();
        albumIdAlt = in.readLong();
        composer = in.readString();
        title = in.readString();
        genre = in.readString();
        dateAdded = in.readLong();
        artist = in.readString();
        duration = in.readLong();
        data = in.readString();
        displayName = in.readString();
        trackNumber = in.readInt();
        year = in.readInt();
        // Each boolean travels as one byte, where any nonzero value means true.
        isMusic = in.readByte() != 0;
        isRingtone = in.readByte() != 0;
        isAlarm = in.readByte() != 0;
        isNotification = in.readByte() != 0;
        isPodcast = in.readByte() != 0;
        size = in.readLong();
        mimeType = in.readString();
        albumId = in.readLong();
        folder = in.readString();
        addedTime = in.readLong();
        modifiedTime = in.readLong();
        trackId = in.readLong();
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Sets both colours together, which the binder relies on when it checks only primaryColor.
     */
    public final void setColors(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    //@formatter:off
    public static class ViewHolder extends RecyclerView.w {
        @BindView ImageView songArtView;
        @BindView public ImageButton optionsBtnView;
        @BindView TextView songNameView;
        @BindView TextView songDescView;
        @BindView TextView songDurationView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    //@formatter:on

    @Override
    public final void a(RecyclerView.w holder) {
        // Assumes the holder came from SongViewHolderFactory; any other type throws
        // ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        super.a(viewHolder);
        // Clears the texts, then passes the art view to g_2.a before the row is reused.
        viewHolder.songNameView.setText(null);
        viewHolder.songDescView.setText(null);
        viewHolder.songDurationView.setText(null);
        g_2.a(viewHolder.songArtView);
    }

    @Override
    public final void a(final RecyclerView.w holder, List payloads) {
        ViewHolder songHolder = (ViewHolder) holder;
        super.a(songHolder, payloads);
        // c is the row's root view; its context resolves the corner-size dimension and is passed
        // to image loading.
        final Context context = songHolder.c.getContext();

        songHolder.songNameView.setText(title);
        songHolder.songDescView.setText(artist);
        songHolder.songDurationView.setText(DurationFormatter.format(duration));

        // Colours are applied only when set; otherwise the views keep the text colours they
        // already have.
        if (primaryColor != null) {
            songHolder.songNameView.setTextColor(primaryColor);
            songHolder.songDescView.setTextColor(secondaryColor);
            songHolder.songDurationView.setTextColor(secondaryColor);
            // This is the only view checked for null before use. MULTIPLY tinting scales the
            // button's pixels by primaryColor.
            if (songHolder.optionsBtnView != null) {
                songHolder.optionsBtnView.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY);
            }
        }

        // Colour #42000000 is black with alpha 0x42, about 26% opacity.
        com.mikepenz.materialize.a.a_2.a(songHolder.c,
                com.mikepenz.a.b.b.a_2.a(context, Color.parseColor("#42000000")));

        // The setting is read on every bind and passed to both request builders.
        boolean extraEnabled = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
        // The outer request loads from this Song with cache strategy ALL and two transformations:
        // e, and b_2 built with the song_album_art_corner_size dimension and b_2.a_2.ALL. The
        // nested request loads a LocalAlbumArt for albumId with the same two transformations. Both
        // are combined into one load targeting songArtView.
        GlideConfigurator.createGlide(context, extraEnabled).a(Song.class).a(this).h().a(com.bumptech.glide.load.b.b_2.ALL)
                .a(new e(context),
                        new b_2(context, context.getResources().getDimensionPixelSize(R.dimen.song_album_art_corner_size), b_2.a_2.ALL))
                .a(GlideConfigurator.createGlide(context, extraEnabled).a(LocalAlbumArt.class)
                        .a(new e(context),
                                new b_2(context,
                                        context.getResources().getDimensionPixelSize(R.dimen.song_album_art_corner_size), b_2.a_2.ALL))
                        .a(new LocalAlbumArt(albumId, this))).a(songHolder.songArtView);
    }

    @Override
    public final long getIdentifier() {
        return id;
    }

    @Override
    public final String getName() {
        // A song's name is its title, and setName writes the same field.
        return title;
    }

    @Override
    public final void setName(String name) {
        this.title = name;
    }

    @Override
    public final c_2<? extends ViewHolder> e() {
        return viewHolderFactory;
    }

    @Override
    public final int c() {
        return layoutRes;
    }

    @Override
    public final int d() {
        return R.id.song_item_id;
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order field for field, booleans included as
        // single bytes.
        dest.writeLong(id);
        dest.writeString(album);
        dest.writeString(albumArtist);
        dest.writeLong(albumIdAlt);
        dest.writeString(composer);
        dest.writeString(title);
        dest.writeString(genre);
        dest.writeLong(dateAdded);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeString(data);
        dest.writeString(displayName);
        dest.writeInt(trackNumber);
        dest.writeInt(year);
        dest.writeByte((byte) (isMusic ? 1 : 0));
        dest.writeByte((byte) (isRingtone ? 1 : 0));
        dest.writeByte((byte) (isAlarm ? 1 : 0));
        dest.writeByte((byte) (isNotification ? 1 : 0));
        dest.writeByte((byte) (isPodcast ? 1 : 0));
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(albumId);
        dest.writeString(folder);
        dest.writeLong(addedTime);
        dest.writeLong(modifiedTime);
        dest.writeLong(trackId);
    }

    /**
     * Has no fields, so the single static instance can build every Song row holder.
     */
    private static final class SongViewHolderFactory implements c_2 {
        @Override
        public final RecyclerView.w a(View view) {
            return new ViewHolder(view);
        }
    }
}
