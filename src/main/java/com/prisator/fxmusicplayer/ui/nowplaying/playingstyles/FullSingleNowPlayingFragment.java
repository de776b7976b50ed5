/*
 * Boxed style with the album art repeated in a background image; the background colour, swatch
 * choice and play/pause colours all come unchanged from the boxed style.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.ImageView;

import butterknife.BindView;

import com.prisator.fxmusicplayer.R;

public class FullSingleNowPlayingFragment extends BoxedNowPlayingFragment {

    @BindView(R.id.bg_album_art)
    ImageView mAlbumArtBg;

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_now_playing_full_single;
    }

    @Override
    protected final int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_plain_padded;
    }

    @Override
    public final void updateMetadata(MediaMetadataCompat metadata) {
        super.updateMetadata(metadata);

        // Missing art falls back to bg_default_album_art, so the previous track's image is always
        // replaced.
        Bitmap art = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        if (art == null) {
            mAlbumArtBg.setImageResource(R.drawable.bg_default_album_art);
        } else {
            mAlbumArtBg.setImageBitmap(art);
        }
    }
}
