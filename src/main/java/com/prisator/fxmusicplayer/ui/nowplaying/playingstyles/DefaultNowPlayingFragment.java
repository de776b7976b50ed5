/*
 * Default now-playing screen that shows the current track's title, artist, art, progress and
 * transport controls, recolouring itself from palette swatch values carried in the media metadata.
 * onCreate picks fallback text colours and the accent colour. onCreateView inflates the style's
 * layout and binds the views, and onViewCreated installs icons, listeners, the album-art view and
 * a one-time overflow hint. updateMetadata and updatePlaybackState use those views, so they must
 * come after view creation. applyColorScheme rewrites the shared colour fields (backgroundColor,
 * activeColor, inactiveColor); the playback-state, press-feedback and tint code read them.
 * Subclasses change the look through the protected layout, icon, colour and applyBackground hooks.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import it.sephiroth.android.library.tooltip.b_2;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.AnalyticsUtils;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.DurationFormatter;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.MusicRepository;
import com.prisator.fxmusicplayer.util.PreferenceStore;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.prisator.fxmusicplayer.util.ThemeUtils;
import com.prisator.fxmusicplayer.data.models.settings.DesignSettingsModel;
import com.prisator.fxmusicplayer.views.SwipeTouchListener;

/**
 * Now Playing fragment
 */
public class DefaultNowPlayingFragment extends BaseNowPlayingFragment {

    //Media Info
    @BindView(R.id.song_name_tv)
    TextView mSongNameTextView;
    @BindView(R.id.song_artist_tv)
    TextView mSongArtistTextView;
    //Top Level Views
    @BindView(R.id.album_art_container)
    View mAlbumArtContainer;
    @BindView(R.id.album_art_img_container)
    FrameLayout mAlbumArtImageContainer;
    @BindView(R.id.controls_container)
    LinearLayout mControlsContainerView;
    //Control Buttons
    @BindView(R.id.shuffle_btn)
    AppCompatImageButton mShuffleModeBtn;
    @BindView(R.id.skip_to_previous_btn)
    AppCompatImageButton mSkipToPreviousBtn;
    @BindView(R.id.play_pause_btn)
    AppCompatImageButton mPlayPauseBtn;
    @BindView(R.id.skip_to_next_btn)
    AppCompatImageButton mSkipToNextBtn;
    @BindView(R.id.repeat_btn)
    AppCompatImageButton mRepeatModeBtn;
    //Progress controls
    @BindView(R.id.music_progress_sb)
    AppCompatSeekBar mSongSeekBar;
    @BindView(R.id.current_time_tv)
    TextView mCurrentTimeTextView;
    @BindView(R.id.duration_tv)
    TextView mDurationTimeTextView;
    //Top Bar
    @BindView(R.id.toolbar_container)
    View mToolbarContainer;
    @BindView(R.id.back_btn)
    AppCompatImageButton mBackBtn;
    @BindView(R.id.more_btn)
    AppCompatImageButton mMoreOptionsBtn;
    @BindView(R.id.queue_btn)
    AppCompatImageButton mOpenQueueBtn;
    /**
     * Loaded in onCreate from SettingsModelProvider; subclasses read their blur and scrim settings
     * from it.
     */
    protected DesignSettingsModel designSettings;
    /**
     * Background used by updateMetadata when the metadata carries no swatch colour; set in
     * onCreate from getAccentColor.
     */
    protected int primaryColor;
    //Text colors
    protected int titleTextColor;
    protected int bodyTextColor;
    //Third level colors, think disabled buttons
    protected int hintTextColor;
    //Colors for active and inactive controls
    protected int activeColor;
    protected int inactiveColor;
    /**
     * Found in onViewCreated inside the art container; updateMetadata dereferences it, so it must
     * not run before the view exists.
     */
    private ImageView albumArtView;
    /**
     * Last modes read from playback-state extras; the click handlers use them to choose a toast,
     * and both stay 0 until extras arrive.
     */
    private int repeatMode;
    private int shuffleMode;
    /**
     * Background of the scheme currently applied; updateMetadata compares the new swatch colour
     * with it to avoid reapplying the same scheme.
     */
    protected int backgroundColor;
    private PreferenceStore preferences;
    /**
     * -1 matches no playback state, so the first updatePlaybackState call always sets the
     * play/pause icon and its colours.
     */
    private int lastPlaybackState = -1;

    /**
     * Re-tints the current play/pause icon with activeColor and gives its background a state list
     * where the first matching entry wins. A pressed or focused button gets activeColor; an
     * enabled idle button gets inactiveColor. Call it after each icon swap, because a newly set
     * resource arrives without the tint.
     */
    protected void updatePlayPauseColors() {
        mPlayPauseBtn.setImageDrawable(
            GenericUtils.tintDrawable(
                mPlayPauseBtn.getDrawable(), activeColor));
        ColorStateList fabColorState = new ColorStateList(
            new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},},
            new int[]{activeColor, activeColor, inactiveColor}
        );
        //noinspection ConstantConditions
        mPlayPauseBtn.setSupportBackgroundTintList(fabColorState);
    }

    /**
     * @return Layout resource for this style
     */
    protected int getLayoutRes() {
        return R.layout.fragment_now_playing_clean_ios;
    }

    protected int getAlbumArtLayoutRes() {
        return R.layout.item_now_playing_album_art_card;
    }

    /**
     * Line style picks the thin icon; the circular style overrides this with the repository's back
     * icon.
     */
    protected int getBackButtonIcon() {
        return getRepository().styleSettings.isLineStyle()
            ? R.drawable.ic_line_expanded_more_white_24dp
            : R.drawable.ic_expanded_more_white_24dp;
    }

    /**
     * Returns the theme's colorPrimary, looked up with dark grey as its default, when primaryColor
     * counts as dark, and dark grey otherwise.
     */
    protected int getAccentColor() {
        final int DEFAULT_COLOR = Color.DKGRAY;
        int themeColor = ThemeUtils.getThemeColor(getActivity(), R.attr.colorPrimary, DEFAULT_COLOR);
        return ColorUtils.isColorDark(primaryColor)
            ? themeColor
            : DEFAULT_COLOR;
    }

    /**
     * onCreate derives the fallback text colours from this; a subclass returning a dark colour
     * switches onCreate to the dark-text alpha steps.
     */
    protected int getDefaultSwatchColor() {
        return Color.WHITE;
    }

    /** The styles' own background colour (Boxed, FullArt override it). */
    protected int getBackgroundColor() {
        return backgroundColor;
    }


    ///////////////////////////////FRAGMENT LIFECYCLE///////////////////////////////////////

    Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view; the binding
        // made here is released in onDestroyView.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stores the new background and control colours before touching any view, because
     * updatePlayPauseColors and later shuffle and repeat tints read the fields, not the arguments.
     * Active controls use the body colour and inactive ones the hint colour, while title and times
     * use the title colour. Shuffle and repeat backgrounds get one of two overlay colours chosen
     * by ColorUtils.isColorDark, so they stay distinct on either kind of background.
     */
    protected void applyColorScheme(int backgroundColor, int titleTextColor, int bodyTextColor,
                                    int hintTextColor) {

        this.backgroundColor = backgroundColor;

        //Set the text color for stuff
        int controlColor = bodyTextColor;
        this.activeColor = controlColor;

        int disabledControlTextColor = hintTextColor;
        this.inactiveColor = disabledControlTextColor;

        // Overridable hook: the default paints the art and controls containers, while the circular
        // style tints only its scrim.
        applyBackground(backgroundColor);
        mSongNameTextView.setTextColor(titleTextColor);
        mSongArtistTextView.setTextColor(bodyTextColor);
        mCurrentTimeTextView.setTextColor(titleTextColor);
        mDurationTimeTextView.setTextColor(titleTextColor);
        //Adapt Seek bar color
        applySeekBarTint(bodyTextColor, hintTextColor);

        //noinspection ConstantConditions
        if (ColorUtils.isColorDark(backgroundColor)) {
            //Apply for dark color
            mShuffleModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#40ffffff")));
            //noinspection ConstantConditions
            mRepeatModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#40ffffff")));
        } else {
            //Apply for light color
            //noinspection ConstantConditions
            mShuffleModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#42000000")));
            //noinspection ConstantConditions
            mRepeatModeBtn.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#42000000")));
        }

        //Tint the skip buttons
        mSkipToNextBtn.setImageDrawable(GenericUtils.tintDrawable(mSkipToNextBtn.getDrawable(), controlColor));
        mSkipToPreviousBtn.setImageDrawable(GenericUtils.tintDrawable(mSkipToPreviousBtn.getDrawable(), controlColor));

        // Must follow the field assignments above, since it reads activeColor and inactiveColor.
        updatePlayPauseColors();
        tintControlIcons(controlColor);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferences must exist before onViewCreated checks the overflow-hint flag.
        preferences = new PreferenceStore(getActivity());
        designSettings = SettingsModelProvider.getDesignSettings(
            realm);
        primaryColor = getAccentColor();

        //Set text colors
        int swatchColor = getDefaultSwatchColor();
        // With a dark swatch, title, body and hint become that colour at 87%, 54% and 38% alpha.
        // Otherwise the title is the swatch itself, and body and hint are the swatch at 70% and
        // 50%.
        if (ColorUtils.isColorDark(swatchColor)) {
            titleTextColor = ColorUtils.withAlpha(swatchColor, 0.87f);
            bodyTextColor = ColorUtils.withAlpha(swatchColor, 0.54f);
            hintTextColor = ColorUtils.withAlpha(swatchColor, 0.38f);
        } else {
            titleTextColor = swatchColor;
            bodyTextColor = ColorUtils.withAlpha(swatchColor, 0.7f);
            //hint text color
            hintTextColor = ColorUtils.withAlpha(swatchColor, 0.5f);
        }

        //Set active and inactive colors
        activeColor = titleTextColor;
        inactiveColor = hintTextColor;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //Push the toolbar below the status bar
        if (AnalyticsUtils.isLollipopOrLater()) {
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mToolbarContainer.getLayoutParams();
            Context context = getActivity();
            int fallbackHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.status_bar_height);
            // getIdentifier returns 0 when the platform's status_bar_height dimension is not
            // found; the app's own dimension is then used as the top margin.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            layoutParams.topMargin = resourceId > 0
                ? context.getResources().getDimensionPixelSize(resourceId)
                : fallbackHeight;
            mToolbarContainer.setLayoutParams(layoutParams);
        }

        // add left and right swipe listener
        view.setOnTouchListener(new SwipeTouchListener(getActivity()) {
            // Swiping right goes back a track and swiping left goes forward, the same calls the
            // skip buttons make.
            @Override
            public void onSwipeRight() {
                mInteractionListener.skipToPrevious();
            }

            @Override
            public void onSwipeLeft() {
                mInteractionListener.skipToNext();
            }
        });
        // View.inflate with a root attaches the layout and returns the container, so findViewById
        // searches the container; each style's art layout must contain song_album_art_iv or
        // albumArtView stays null.
        albumArtView = (ImageView) View
            .inflate(getActivity(), getAlbumArtLayoutRes(), mAlbumArtImageContainer)
            .findViewById(R.id.song_album_art_iv);

        //Set styled resources
        mSkipToNextBtn.setImageResource(
            getRepository().styleSettings.isLineStyle()
                ? R.drawable.ic_line_fast_forward_white_24dp
                : R.drawable.ic_fast_forward_white_24dp
        );
        mSkipToPreviousBtn.setImageResource(
            getRepository().styleSettings.isLineStyle()
                ? R.drawable.ic_line_rewind_white_24dp
                : R.drawable.ic_fast_rewind_white_24dp
        );

        mMoreOptionsBtn.setImageResource(
                getRepository().styleSettings.isLineStyle()
                        ? R.drawable.ic_more_vert_white_24dp
                        : R.drawable.ic_more_vert_white_24dp
        );

        mBackBtn.setImageResource(getBackButtonIcon());
        mOpenQueueBtn.setImageResource(
            getRepository().styleSettings.isLineStyle()
                ? R.drawable.ic_line_menu_white_24dp
                : R.drawable.ic_queue_music_white_24dp);

        // Shuffle and repeat start with their off icons and play/pause with play;
        // updatePlaybackState replaces them when state arrives.
        mShuffleModeBtn.setImageResource(getRepository().getShuffleOffIcon());
        mRepeatModeBtn.setImageResource(getRepository().getRepeatOffIcon());
        mPlayPauseBtn.setImageResource(getRepository().getPlayIcon());

        //Set listeners
        mSongSeekBar.setOnSeekBarChangeListener(this);
        // The fragment is the seek-bar listener and the skip buttons' touch listener;
        // onButtonPressed and onButtonReleased supply this style's press colours.
        mSkipToPreviousBtn.setOnTouchListener(this);
        mSkipToNextBtn.setOnTouchListener(this);

        // MULTIPLY blends each background with the tint lists set in applyColorScheme and
        // updatePlayPauseColors.
        mPlayPauseBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        mRepeatModeBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
        mShuffleModeBtn.setSupportBackgroundTintMode(PorterDuff.Mode.MULTIPLY);

        // Run the hint only once.
        boolean shouldShowHint = !preferences.hasFlag("KEY_PREF_KNOWS_NOW_PLAYING_OVERFLOW");

        // The flag is only set in onMoreOptionsBtnClicked, so the hint reappears on every view
        // creation until the overflow button has been tapped once.
        if (shouldShowHint) {
            b_2.a(getActivity(), new b_2.b_3()
                .a(mMoreOptionsBtn, b_2.e.BOTTOM)
                .a(new b_2.d_2().a().b())
                .d()
                .e()
                .a(a(R.string.now_playing_hint_change_design))
                .a()
                .c()
                .b()
                .a(b_2.a_2.e)
                .a(R.style.ToolTipLayoutPrimaryColorStyle)
                .f())
                .a();
        }
    }

    /**
     * The thumb takes progressColor's RGB at full alpha: a body colour at 70% alpha gives a solid
     * thumb, while the progress track keeps the translucent colour. On the tint-list path,
     * progress and background are tinted separately. On the older path the thumb gets thumbColor
     * and the whole progress drawable gets bgColor. Below Jelly Bean nothing is tinted.
     */
    protected final void applySeekBarTint(int progressColor, int bgColor) {
        final int thumbColor = Color.argb(
            255,
            Color.red(progressColor),
            Color.green(progressColor),
            Color.blue(progressColor));
        if (AnalyticsUtils.isLollipopOrLater()) {
            mSongSeekBar.setThumbTintList(ColorStateList.valueOf(thumbColor));
            mSongSeekBar.setProgressTintList(
                ColorStateList.valueOf(progressColor));
            mSongSeekBar.setProgressBackgroundTintList(
                ColorStateList.valueOf(bgColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GenericUtils.tintDrawable(mSongSeekBar.getThumb(), thumbColor);
            GenericUtils.tintDrawable(
                mSongSeekBar.getProgressDrawable(), bgColor);
        }
    }

    /**
     * Fills in text, seek-bar range, duration and art, then recolours only when the swatch colour
     * differs from the current background. MediaMetadataCompat.getLong returns 0 for a missing
     * key, so a track without swatch data falls back to primaryColor and the text colours from
     * onCreate.
     */
    @Override
    public void updateMetadata(MediaMetadataCompat mediaMetadata) {
        //Update metadata
        mSongNameTextView.setText(
            mediaMetadata.a(MediaMetadataCompat.METADATA_KEY_TITLE));
        mSongArtistTextView.setText(
            mediaMetadata.a(MediaMetadataCompat.METADATA_KEY_ARTIST));
        // The long duration is narrowed to int for the seek bar; only values above
        // Integer.MAX_VALUE would wrap.
        int duration = (int) mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        mSongSeekBar.setMax(duration);
        mDurationTimeTextView.setText(DurationFormatter.formatDuration(duration));
        Bitmap albumArt = mediaMetadata
            .getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);

        // A track with no art shows the default drawable, so the previous track's art does not
        // linger.
        if (albumArt == null) {
            albumArtView.setImageResource(R.drawable.bg_default_album_art);
        } else {
            albumArtView.setImageBitmap(albumArt);
        }

        int swatchColor = getSwatchBackgroundColor(mediaMetadata);

        // Example: two tracks sharing one swatch colour skip the recolour, while a track with
        // swatch 0 after a coloured one applies primaryColor.
        if (swatchColor != this.backgroundColor) {
            //Apply the text colors
            if (swatchColor != 0) {
                applyColorScheme(
                    swatchColor,
                    getSwatchTitleColor(mediaMetadata),
                    getSwatchBodyColor(mediaMetadata),
                    getSwatchHintColor(mediaMetadata));
            } else {
                applyColorScheme(primaryColor, titleTextColor, bodyTextColor, hintTextColor);
            }
        }
    }

    /**
     * Icon swaps happen only when the state differs from lastPlaybackState, but progress updates
     * are stopped or restarted on every call. Example: PLAYING twice keeps the pause icon but
     * restarts updates; PAUSED after PLAYING shows play, refreshes the progress once and stops
     * updates. Other states change nothing on screen but are still recorded.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public final void updatePlaybackState(PlaybackStateCompat playbackState) {
        switch (playbackState.a) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_ERROR:
                if (lastPlaybackState != playbackState.a) {
                    mPlayPauseBtn.setImageResource(getRepository().getPlayIcon());
                    updatePlayPauseColors();
                    updateProgress();
                }
                stopProgressUpdates();
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                if (lastPlaybackState != playbackState.a) {
                    mPlayPauseBtn.setImageResource(getRepository().styleSettings.isLineStyle() ? R.drawable.ic_line_pause_white_24dp : R.drawable.ic_pause_white_24dp);
                    updatePlayPauseColors();
                }
                startProgressUpdates((int) playbackState.b);
                break;
            default:
                break;
        }

        // Keep track of the last playback state.
        lastPlaybackState = playbackState.a;

        // Without extras the shuffle and repeat icons stay as they are; extras lacking a mode key
        // give getInt's 0, which shows as off.
        Bundle extras = playbackState.k;

        if (extras != null) {
            shuffleMode = extras.getInt("KEY_CURRENT_SHUFFLE_MODE");
            MusicRepository shuffleRepository = getRepository();
            FragmentActivity shuffleActivity = (FragmentActivity) getActivity();
            Drawable shuffleDrawable;
            // Any shuffle value other than 1 shows the off icon in inactiveColor.
            switch (shuffleMode) {
                case 1:
                    shuffleDrawable = GenericUtils.tintDrawable(
                        ContextCompat.getDrawable(shuffleActivity, shuffleRepository.getShuffleOnIcon()),
                        activeColor);
                    break;
                default:
                    shuffleDrawable = GenericUtils.tintDrawable(
                        ContextCompat.getDrawable(shuffleActivity, shuffleRepository.getShuffleOffIcon()),
                        inactiveColor);
                    break;
            }
            mShuffleModeBtn.setImageDrawable(shuffleDrawable);

            repeatMode = extras.getInt("KEY_CURRENT_REPEAT_MODE");
            MusicRepository repeatRepository = getRepository();
            FragmentActivity repeatActivity = (FragmentActivity) getActivity();
            Drawable repeatDrawable;
            // 1 shows repeat-one and 2 repeat-all, both in activeColor; any other value shows off
            // in inactiveColor.
            switch (repeatMode) {
                case 1:
                    repeatDrawable = GenericUtils.tintDrawable(
                        ContextCompat.getDrawable(repeatActivity, repeatRepository.getRepeatOneIcon()),
                        activeColor);
                    break;
                case 2:
                    repeatDrawable = GenericUtils.tintDrawable(
                        ContextCompat.getDrawable(repeatActivity, repeatRepository.getRepeatAllIcon()),
                        activeColor);
                    break;
                default:
                    repeatDrawable = GenericUtils.tintDrawable(
                        ContextCompat.getDrawable(repeatActivity, repeatRepository.getRepeatOffIcon()),
                        inactiveColor);
                    break;
            }
            mRepeatModeBtn.setImageDrawable(repeatDrawable);
        }
    }

    /**
     * Press feedback picks one of two overlay colours according to whether the current background
     * is dark; onButtonReleased resets it to transparent.
     */
    @Override
    protected final void onButtonPressed(View view) {
        //noinspection ConstantConditions
        if (ColorUtils.isColorDark(backgroundColor)) {
            view.setBackgroundColor(Color.parseColor("#40ffffff"));
        } else {
            view.setBackgroundColor(Color.parseColor("#42000000"));
        }
    }

    /**
     * The swatch getters narrow long metadata values to int colours; a missing key reads as 0,
     * which updateMetadata treats as no swatch.
     */
    protected int getSwatchBackgroundColor(MediaMetadataCompat mediaMetadata) {
        return (int) mediaMetadata
            .getLong("KEY_POPULAR_SWATCH_RGB");
    }

    @Override
    protected final void onButtonReleased(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    protected int getSwatchTitleColor(MediaMetadataCompat mediaMetadata) {
        return (int) mediaMetadata
            .getLong("KEY_POPULAR_SWATCH_TEXT_TITLE_COLOR");
    }

    protected int getSwatchBodyColor(MediaMetadataCompat mediaMetadata) {
        return (int) mediaMetadata
            .getLong("KEY_POPULAR_SWATCH_TEXT_BODY_COLOR");
    }

    ////////////////////////////////CALLBACKS FROM ACTIVITY///////////////////////////////////
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the base teardown; the binding throws if unbound
        // twice.
        unbinder.unbind();
    }

    @Override
    protected final void updateProgressUi(int progress) {
        // While mUserTracking is set, playback ticks leave the bar and time text alone; onUserSeek
        // updates only the time text during that drag.
        if (!mUserTracking) {
            mSongSeekBar.setProgress(progress);
            mCurrentTimeTextView.setText(DurationFormatter.formatDuration(progress));
        }
    }

    protected int getSwatchHintColor(MediaMetadataCompat mediaMetadata) {
        return (int) mediaMetadata
            .getLong("KEY_POPULAR_SWATCH_TEXT_HINT_COLOR");
    }

    @Override
    protected final void onUserSeek(int progress) {
        mCurrentTimeTextView.setText(DurationFormatter.formatDuration(progress));
    }

    /**
     * Default placement of the scheme background; subclasses override it to paint somewhere else.
     */
    protected void applyBackground(int backgroundColor) {
        mAlbumArtContainer.setBackgroundColor(backgroundColor);
        mControlsContainerView.setBackgroundColor(backgroundColor);
    }

    /**
     * Tints whichever icons are currently set, so it relies on onViewCreated having set them
     * first.
     */
    protected void tintControlIcons(int controlColor) {
        mBackBtn.setImageDrawable(
            GenericUtils.tintDrawable(mBackBtn.getDrawable(), controlColor));
        mOpenQueueBtn.setImageDrawable(
            GenericUtils.tintDrawable(mOpenQueueBtn.getDrawable(), controlColor));
        mMoreOptionsBtn.setImageDrawable(
            GenericUtils.tintDrawable(mMoreOptionsBtn.getDrawable(), controlColor));
    }

    /////////////////////////////////BUTTON LISTENERS////////////////////////////////

    @OnClick
    public void onBackBtnClicked() {
        mInteractionListener.getLeftVolume();
    }

    @OnClick
    public void onMoreOptionsBtnClicked() {
        // Marking the flag stops the overflow hint from showing the next time the view is created.
        preferences.markFlag(
            "KEY_PREF_KNOWS_NOW_PLAYING_OVERFLOW");
        mInteractionListener.showOptionsMenu(mMoreOptionsBtn);
    }

    @OnClick
    public void onOpenQueueBtnClicked() {
        mInteractionListener.getEffectSettings();
    }

    @OnClick
    public void onPlayPauseBtnClicked() {
        mInteractionListener.playPause();
    }

    @OnClick
    public void onRepeatModeBtnClicked() {
        // 0 = off, 1 = repeat one, 2 = repeat all; the toast names the next mode
        switch (repeatMode) {
            case 0:
                Toast.makeText(getActivity(), R.string.repeat_one_enabled, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(getActivity(), R.string.repeat_all_enabled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(getActivity(), R.string.repeat_off_enabled, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        // The toast reads the mode from the last playback state, before toggleRepeat takes effect;
        // the new mode returns later through updatePlaybackState extras.
        mInteractionListener.toggleRepeat();
    }

    @OnClick
    public void onShuffleModeBtnClicked() {
        // 0 = off, 1 = on; the toast names the next mode
        switch (shuffleMode) {
            case 0:
                Toast.makeText(getActivity(), R.string.shuffle_on_enabled, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(getActivity(), R.string.shuffle_off_enabled, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

        // As with repeat, shuffleMode only changes when the next playback state with extras
        // arrives.
        mInteractionListener.toggleShuffle();
    }

    @OnClick
    public void onSkipToNextBtnClicked() {
        mInteractionListener.skipToNext();
    }

    @OnClick
    public void onSkipToPreviousBtnClicked() {
        mInteractionListener.skipToPrevious();
    }
}
