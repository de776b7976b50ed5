/*
 * Circular now-playing style: it keeps the default screen's text, controls and swatch colours, but
 * its background is a blurred copy of the album art under a scrim. updateMetadata lets the parent
 * fill in the text and choose the colours. It then cancels any earlier blur and either shows the
 * default art or starts a BlurHelper.BlurTask, whose result comes back through the BlurListener
 * methods. applyBackground is overridden to recolour only the scrim, so the blurred art stays
 * visible through it.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.BlurHelper;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

/**
 * Now Playing fragment
 */
public class CircularNowPlayingFragment extends DefaultNowPlayingFragment implements BlurHelper.BlurListener {

    @BindView(R.id.bg_album_art)
    ImageView mAlbumArtBgImageView;
    @BindView(R.id.blur_scrim_view)
    View mBlurScrimView;

    /**
     * Last blur started by updateMetadata, kept so the next track change can cancel it; null until
     * a track with art arrives.
     */
    private BlurHelper.BlurTask mBlurTask;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_now_playing_circular;
    }

    @Override
    protected int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_circular;
    }

    @Override
    protected final int getBackButtonIcon() {
        return getRepository().getBackIcon();
    }

    @Override
    public final boolean isActiveForBlur() {
        return isActive();
    }

    @Override
    public final void setDefaultBackground() {
        mAlbumArtBgImageView.setImageResource(R.drawable.bg_default_album_art);
    }

    @Override
    protected final void applyColorScheme(int backgroundColor, int titleTextColor, int bodyTextColor, int hintTextColor) {
        super.applyColorScheme(backgroundColor, titleTextColor, bodyTextColor, hintTextColor);
    }

    @Override
    public final void showBackground(Bitmap blurredImage) {
        // Receives the finished blurred bitmap from the blur task and shows it behind the scrim.
        mAlbumArtBgImageView.setImageBitmap(blurredImage);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Black scrim with the configured opacity
        float scrimOpacity = SettingsModelProvider.getDesignSettings(realm).getBlurScrimAlpha();
        // Black is only the starting tint; applyBackground swaps in the swatch colour at the same
        // alpha once a colour scheme is applied.
        mBlurScrimView.setBackgroundColor(ColorUtils.withAlpha(Color.BLACK, scrimOpacity));

        // The parent sets MULTIPLY only for play/pause, repeat and shuffle, so the skip buttons
        // need it here. applyColorScheme later overwrites the shuffle and repeat tints set below,
        // choosing by background darkness.
        mSkipToNextBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        mSkipToPreviousBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        //noinspection ConstantConditions
        mShuffleModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#40ffffff")));
        //noinspection ConstantConditions
        mRepeatModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#40ffffff")));
        //noinspection ConstantConditions
        mSkipToNextBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#40ffffff")));
        //noinspection ConstantConditions
        mSkipToPreviousBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#40ffffff")));
    }

    @Override
    public final void updateMetadata(MediaMetadataCompat mediaMetadata) {
        super.updateMetadata(mediaMetadata);

        Bitmap albumArt = mediaMetadata
            .getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);

        // A blur still running for the previous art would land over this one.
        if (mBlurTask != null) {
            // cancel(false) does not interrupt a running blur, but a cancelled AsyncTask skips its
            // normal completion.
            mBlurTask.cancel(false);
        }
        if (albumArt == null) {
            mAlbumArtBgImageView.setImageResource(R.drawable.bg_default_album_art);
        } else {
            //Set blurred album art
            mBlurTask = new BlurHelper.BlurTask(
                getActivity(), this, designSettings.getBlurBitmapScale(), designSettings.getBlurRadius());
            // THREAD_POOL_EXECUTOR keeps the blur from queuing behind other AsyncTasks on the
            // default serial executor.
            mBlurTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, albumArt);
        }
    }

    /**
     * Replaces the parent's painting of the art and controls containers, so the blurred art is
     * never covered by a solid colour.
     */
    @Override
    protected final void applyBackground(int backgroundColor) {
        //Tint the scrim over the blurred album art
        mBlurScrimView.setBackgroundColor(ColorUtils.withAlpha(backgroundColor, designSettings.getBlurScrimAlpha()));
    }

}
