/*
 * Lists one artist's songs. The artist id goes through the fragment arguments to loadSongs, which
 * builds a SongQuery on the ARTIST_ID column. Callers can also recolor the list through setColors.
 * It either recolors the songs already listed at once, or keeps the colors in pendingColor and
 * pendingTint. applyColors then stamps those colors onto each song the presenter delivers through
 * onItemLoaded.
 */
package com.prisator.fxmusicplayer.ui.browse.songs;

import android.os.Bundle;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;

public final class ArtistSongsFragment extends SongsFragment{
    /**
     * @param artistHashCode The artist id
     * @return Returns an instance of {@link ArtistSongsFragment}
     */
    static public ArtistSongsFragment newInstance(long artistHashCode) {
        ArtistSongsFragment fragment = new ArtistSongsFragment();

        Bundle args = new Bundle();
        // The key is a literal here, and loadSongs reads the same string, so the two must change
        // together.
        args.putLong("ARG_ARTIST_ID", artistHashCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected final void loadSongs() {
        final MetadataSettingsModel settings = FxPlayerApplication.getRequiredSettings().metadataSettings;
        final long artistId = getArguments().getLong("ARG_ARTIST_ID");
        presenter.loadSongs(new SongQuery(getActivity(), FxPlayerApplication.isMetadataEnabled())
                .setFiltered(settings.isDistinctItems())
                .setDistinctFlag(settings.isShouldIncludeMediaStoreItemsWithNoName())
                .fetchAsync(WhereClause.forColumn(MediaStore.Audio.Media.ARTIST_ID).equalTo(artistId)));
    }

    /**
     * Songs that arrive after setColors get the pending colors, but only when both colors are set,
     * before the song goes to mAdapter.b. This way later rows match the earlier ones.
     */
    private void applyColors(Song song) {
        if(pendingColor != null && pendingTint != null) {
            song.setColors(pendingColor, pendingTint);
        }

        mAdapter.b(song);
    }

    /**
     * Both overloads go through applyColors. The presenter calls onItemLoaded once for each loaded
     * item, so this is how each song reaches the list.
     */
    @Override
    public final void onItemLoaded(Object object){
        applyColors((Song) object);
    }

    @Override
    public final void onItemLoaded(MediaItem object){
        applyColors((Song) object);
    }

    // Colors set before the songs are loaded are applied as each song arrives
    private Integer pendingColor, pendingTint = null;

    public final void setColors(int textColor, int buttonColor) {
        this.mEmptyTextView.setTextColor(textColor);
        this.mErrorTextView.setTextColor(textColor);

        // Colors are held back when mAdapter is null or mAdapter.r.b holds no songs; otherwise
        // every song in it is recolored now.
        boolean needsUpdating = !(mAdapter == null || mAdapter.r.b.isEmpty());
        if(!needsUpdating) {
            // Songs loaded later pick these values up in applyColors.
            pendingColor = textColor;
            pendingTint = buttonColor;
        }
        else {
            for(Song song : mAdapter.r.b)
                song.setColors(textColor, buttonColor);
            // Called once after the loop rather than once per song.
            mAdapter.d.b();
        }
    }
}
