/*
 * Boxed now-playing style: black background, white accent, a grey seek-bar track, and a play/pause
 * button drawn as a white icon on the accent colour. Its swatch background choice sets
 * usePopularSwatch, which the three text-colour getters then read, so getSwatchBackgroundColor
 * must run before them for each track's metadata. Once the view exists, the skip, shuffle and
 * repeat buttons get one fixed background tint.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.ThemeUtils;

public class BoxedNowPlayingFragment extends DefaultNowPlayingFragment {

    private int accentColor;
    /**
     * Selects the popular or the alt swatch keys for the text colours; only
     * getSwatchBackgroundColor writes it.
     */
    private boolean usePopularSwatch;
    // The seek bar's track: grey reads on both the black and the white style backgrounds.
    private final int mSecondaryColor = Color.GRAY;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_now_playing_boxed_single;
    }

    @Override
    protected int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_plain;
    }

    @Override
    protected final int getBackButtonIcon() {
        return getRepository().getBackButtonIcon();
    }

    @Override
    protected final int getAccentColor() {
        return Color.WHITE;
    }

    @Override
    protected int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    protected final void applyColorScheme(int accentColor, int titleTextColor, int bodyTextColor, int hintTextColor) {
        // Stored first, because updatePlayPauseColors reads it for the button background.
        this.accentColor = accentColor;
        updatePlayPauseColors();
        applySeekBarTint(accentColor, mSecondaryColor);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MULTIPLY blends the tint with the skip buttons' backgrounds instead of replacing them.
        mSkipToNextBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        mSkipToPreviousBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        mShuffleModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#42000000")));
        mRepeatModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#42000000")));
        mSkipToNextBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#42000000")));
        mSkipToPreviousBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#42000000")));
    }

    @Override
    protected int getSwatchBackgroundColor(MediaMetadataCompat metadata) {
        // Choice order: the alt swatch if it is dark, else the popular swatch if it is dark, else
        // the theme accent, or blue if that is missing. Example: a light alt and a dark popular
        // give the popular colour with the flag true; both light give the accent with alt text
        // colours.
        int color = (int) metadata.getLong("KEY_ALT_SWATCH_RGB");
        if (ColorUtils.isColorDark(color)) {
            usePopularSwatch = false;
        } else if (ColorUtils.isColorDark((int) metadata.getLong("KEY_POPULAR_SWATCH_RGB"))) {
            usePopularSwatch = true;
            color = (int) metadata.getLong("KEY_POPULAR_SWATCH_RGB");
        } else {
            usePopularSwatch = false;
            color = ThemeUtils.getThemeColor(h(), R.attr.colorAccent, Color.BLUE);
        }
        return color;
    }

    @Override
    protected final int getSwatchTitleColor(MediaMetadataCompat metadata) {
        // Follows the flag from the latest getSwatchBackgroundColor call; before any call the flag
        // is false and the alt keys are used.
        return usePopularSwatch ? (int) metadata.getLong("KEY_POPULAR_SWATCH_TEXT_TITLE_COLOR") : (int) metadata.getLong("KEY_ALT_SWATCH_TEXT_TITLE_COLOR");
    }

    @Override
    protected final int getSwatchBodyColor(MediaMetadataCompat metadata) {
        return usePopularSwatch ? (int) metadata.getLong("KEY_POPULAR_SWATCH_TEXT_BODY_COLOR") : (int) metadata.getLong("KEY_ALT_SWATCH_TEXT_BODY_COLOR");
    }

    @Override
    protected final int getSwatchHintColor(MediaMetadataCompat metadata) {
        return usePopularSwatch ? (int) metadata.getLong("KEY_POPULAR_SWATCH_TEXT_HINT_COLOR") : (int) metadata.getLong("KEY_ALT_SWATCH_TEXT_HINT_COLOR");
    }

    @Override
    protected void updatePlayPauseColors() {
        // The icon is always white; only the circle behind it follows the stored accent.
        mPlayPauseBtn.setImageDrawable(GenericUtils.tintDrawable(mPlayPauseBtn.getDrawable(), Color.WHITE));
        mPlayPauseBtn.setSupportBackgroundTintList(ColorStateList.valueOf(accentColor));
    }
}
