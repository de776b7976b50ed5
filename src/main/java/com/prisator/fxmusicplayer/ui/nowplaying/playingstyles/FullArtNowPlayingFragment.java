/*
 * Full-art style built on the boxed one: a white background, the album art (or a default drawable)
 * repeated in a background image view, a black play/pause icon on white, and its own swatch rule.
 * It replaces getSwatchBackgroundColor without calling the boxed version, so usePopularSwatch
 * stays false and the text colours always come from the alt swatch keys.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.ThemeUtils;

public class FullArtNowPlayingFragment extends BoxedNowPlayingFragment {

    @BindView(R.id.bg_album_art)
    ImageView mAlbumArtBg;

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_now_playing_full_art;
    }

    @Override
    protected final int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_plain_padded;
    }

    /**
     * Replaces the boxed style's black background.
     */
    @Override
    protected final int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void updateMetadata(MediaMetadataCompat metadata) {
        super.updateMetadata(metadata);

        // Runs after the inherited update; a track without art shows bg_default_album_art, so the
        // previous track's image does not stay behind.
        Bitmap art = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        if (art == null) {
            mAlbumArtBg.setImageResource(R.drawable.bg_default_album_art);
        } else {
            mAlbumArtBg.setImageBitmap(art);
        }
    }

    @Override
    protected final int getSwatchBackgroundColor(MediaMetadataCompat metadata) {
        // The reverse of the boxed rule: a light alt swatch is kept, and a dark one falls back to
        // the popular swatch if that is light, else to the theme accent. Example: a dark alt and a
        // light popular give the popular colour.
        int color = (int) metadata.getLong("KEY_ALT_SWATCH_RGB");
        if (ColorUtils.isColorDark(color)) {
            if (ColorUtils.isColorDark((int) metadata.getLong("KEY_POPULAR_SWATCH_RGB"))) {
                color = ThemeUtils.getThemeColor(h(), R.attr.colorAccent, Color.BLUE);
            } else {
                color = (int) metadata.getLong("KEY_POPULAR_SWATCH_RGB");
            }
        }
        return color;
    }

    @Override
    protected final void updatePlayPauseColors() {
        mPlayPauseBtn.setImageDrawable(GenericUtils.tintDrawable(mPlayPauseBtn.getDrawable(), Color.BLACK));
        mPlayPauseBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
    }
}
