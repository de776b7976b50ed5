/*
 * Answers the configuration queries of the audio-focus, headset, storage, floating-widget,
 * notification, queue and player components by reading four settings models and a MusicRepository.
 * Concrete subclasses must assign all of these, since nothing here sets them and the getters use
 * them without null checks. Each getter reads its model afresh on every call, so a changed setting
 * takes effect on the next query. onCreate decodes the default album art, and onDestroy clears
 * every reference and recycles that bitmap. getRatingType and getFlags turn the shuffle and repeat
 * modes into small codes that getActionIcon and getActionTitle branch on, while getActionIntent
 * builds the matching PendingIntent for the same action numbers.
 */
package com.prisator.fxmusicplayer.playback;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.ExtraSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.RemoteSettingsModel;
import com.prisator.fxmusicplayer.data.realm.models.SongPosition;
import com.prisator.fxmusicplayer.playback.components.broadcast.BroadcastController;
import com.prisator.fxmusicplayer.playback.controls.PlaybackControls;
import com.prisator.fxmusicplayer.playback.components.floating.FloatingWidgetCallbacks;
import com.prisator.fxmusicplayer.playback.focus.AudioFocusCallbacks;
import com.prisator.fxmusicplayer.playback.components.headset.HeadsetCallbacks;
import com.prisator.fxmusicplayer.playback.notification.MediaNotificationManager;
import com.prisator.fxmusicplayer.playback.notification.NotificationHost;
import com.prisator.fxmusicplayer.playback.components.player.PlayerController;
import com.prisator.fxmusicplayer.playback.queue.QueueHost;
import com.prisator.fxmusicplayer.playback.screen.ScreenCallbacks;
import com.prisator.fxmusicplayer.playback.storage.StorageCallbacks;
import com.prisator.fxmusicplayer.playback.media.PlaybackConfig;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.MusicRepository;

import io.realm.bj;

/**
 * Base class containing the implementations for the configuration interfaces.
 */
public abstract class PlaybackServiceBase extends MediaBrowserServiceCompat implements
        AudioFocusCallbacks,
        BroadcastController,
        FloatingWidgetCallbacks,
        HeadsetCallbacks,
        PlayerController,
        PlaybackControls,
        NotificationHost,
        QueueHost,
        ScreenCallbacks,
        StorageCallbacks,
        PlaybackConfig.ConfigSource {

    /**
     * Supplies iconStyle and the shuffle and repeat drawables. Every icon getter and custom-action
     * builder below uses both it and its iconStyle, so it must be set before any notification is
     * built.
     */
    protected MusicRepository playerController;

    /**
     * Source of the focus, headset, fade, replay-gain, equalizer and volume values, read on each
     * call with no caching.
     */
    protected AudioSettingsModel audioSettings;

    protected ExtraSettingsModel extraSettings;

    protected MetadataSettingsModel metadataSettings;

    /**
     * Queried through single-letter accessors whose results are passed on unchanged.
     */
    protected RemoteSettingsModel remoteSettings;

    /**
     * Decoded once in onCreate and handed out as the same instance by getLargeIcon, so every
     * receiver shares it, and it becomes unusable once onDestroy recycles it.
     */
    private Bitmap defaultAlbumArt;

    public PlaybackServiceBase() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Load the default album art to bitmap
        defaultAlbumArt = BitmapFactory.decodeResource(getResources(), R.drawable.bg_default_album_art);
    }

    @Override
    public void onDestroy() {

        // The null check covers a subclass that never assigned the repository; its iconStyle is
        // dropped before the service lets go of the repository itself.
        if (playerController != null) {
            playerController.iconStyle = null;
        }
        playerController = null;

        audioSettings = null;
        metadataSettings = null;
        remoteSettings = null;
        extraSettings = null;

        // Frees the pixel memory of the art decoded in onCreate; from here on getLargeIcon returns
        // null.
        defaultAlbumArt.recycle();
        defaultAlbumArt = null;

        // The superclass teardown runs last, after this class has released everything it holds.
        super.onDestroy();
    }

    @Override
    public final boolean canDuck() {
        // The focus and headset getters below all read audioSettings directly, so it must be
        // non-null whenever a focus or headset event arrives.
        return audioSettings.isShouldReactToAudioFocusCanDuck();
    }

    @Override
    public final boolean canResumeOnFocusGain() {
        return audioSettings.isCanResumeWhenAudioFocusGained();
    }

    @Override
    public final boolean canReactToFocusLoss() {
        return audioSettings.isShouldReactToAudioFocusLoss();
    }

    @Override
    public final boolean isPauseOnBluetoothDisconnectEnabled() {
        return audioSettings.isPauseWhenBluetoothA2dpDisconnectedEnabled();
    }

    @Override
    public final boolean isResumeOnBluetoothEnabled() {
        return audioSettings.isStartWhenBluetoothA2dpConnectedEnabled();
    }

    @Override
    public final boolean isResumeOnWiredPlugEnabled() {
        return audioSettings.isStartWhenWiredHeadsetConnectedEnabled();
    }

    @Override
    public final boolean isPauseOnWiredUnplugEnabled() {
        return audioSettings.isPauseWhenWiredHeadsetDisconnectedEnabled();
    }

    @Override
    public final boolean isPauseOnNoisyEnabled() {
        return audioSettings.isPauseWhenAudioBecomesNoisyEnabled();
    }

    @Override
    public final boolean isResumeOnScanEnabled() {
        // The storage, floating-widget and power flags come from extraSettings rather than
        // audioSettings.
        return extraSettings.isStartWhenStorageMountedAndPreviouslyPausedEnabled();
    }

    @Override
    public final boolean shouldPauseOnUnmount() {
        return extraSettings.isPauseWhenStorageUnmountedEnabled();
    }

    @Override
    public final boolean isFloatingEnabled() {
        return extraSettings.isFloatingWidgetEnabled();
    }

    @Override
    public final boolean isServiceRunning() {
        // The value is the extreme-power-saver flag from extraSettings, not a check on whether the
        // service is running.
        return extraSettings.isExtremePowerSaverEnabled();
    }

    @Override
    public final Context getContext() {
        // The service is itself a Context and a Service, so components that need either get this
        // instance.
        return this;
    }

    @Override
    public final Service getService() {
        return this;
    }

    public final AudioSettingsModel getAudioSettings() {
        return audioSettings;
    }

    @Override
    public final MetadataSettingsModel getSettings() {
        return metadataSettings;
    }

    @Override
    public final boolean isRepeatEnabled() {
        // The value is audioSettings.isCrossFadeEnabled(), so callers receive the cross-fade flag
        // under this name.
        return audioSettings.isCrossFadeEnabled();
    }

    @Override
    public final boolean isRepeatEnabled2() {
        // Reads metadataSettings.isSimpleLastFMEnabled() under this name.
        return metadataSettings.isSimpleLastFMEnabled();
    }

    @Override
    public final boolean isShuffleEnabled2() {
        // Reads metadataSettings.isScrobbleDroidEnabled() under this name.
        return metadataSettings.isScrobbleDroidEnabled();
    }

    @Override
    public final boolean isMuted() {
        // Reads whether song changes should be broadcast to other apps, not a mute state.
        return metadataSettings.isShouldBroadcastSongChangesToOtherApps();
    }

    @Override
    public final float getVolume() {
        return remoteSettings.o();
    }

    @Override
    public final float getSpeed() {
        return remoteSettings.p();
    }

    @Override
    public final int getRepeatCount() {
        return remoteSettings.m();
    }

    @Override
    public final boolean isAutoResumeEnabled() {
        return audioSettings.isStartIfPlaybackPausedByHeadsetDisconnectEnabled();
    }

    @Override
    public final boolean isAudioActive() {
        return remoteSettings.n();
    }

    @Override
    public final boolean isPlaybackActive() {
        return remoteSettings.h();
    }

    @Override
    public final boolean isPlaylistAvailable() {
        return audioSettings.isReplayGainSongEnabled();
    }

    public final boolean isSpatializerOn() {
        return audioSettings.isPausePlayFadeEnabled();
    }

    public final boolean isVolumeBoosted() {
        return audioSettings.isShouldApplyReplayGain();
    }

    @Override
    public final boolean isCrossfadeEnabled() {
        return audioSettings.isReplayGainAlbumEnabled();
    }

    @Override
    public final boolean isSessionReady() {
        return extraSettings.isDownloadImageOnWifiOnly();
    }

    /**
     * The protected getters from here to getRemoteDelay serve subclasses only and read
     * extraSettings: the persistent-service flag, the idle timeout, and the smart sleep timer flag
     * and timeout.
     */
    protected final boolean isRemoteLogging() {
        return extraSettings.isPersistentServiceEnabled();
    }

    protected final int getRemoteLevel() {
        return extraSettings.getServiceIdleTimeout();
    }

    protected final boolean isRemoteSync() {
        return extraSettings.isSmartSleepTimerEnabled();
    }

    protected final long getRemoteDelay() {
        // The timeout is in milliseconds, as the setting's name states, and is widened to long.
        return extraSettings.getSmartSleepTimerTimeoutMS();
    }

    @Override
    public final boolean isLegacyNotificationEnabled() {
        return remoteSettings.q();
    }

    @Override
    public int getShuffleMode() {
        return audioSettings.getShuffleStyle();
    }

    /**
     * Not final, so a subclass may override it; getFlags calls getRepeatMode, so an override also
     * changes which repeat icon and title are chosen.
     */
    @Override
    public int getRepeatMode() {
        return audioSettings.getRepeatMode();
    }

    @Override
    public final int getEqualizerMode() {
        return audioSettings.getEqualizerType();
    }

    @Override
    public final int getAudioSessionId2() {
        return audioSettings.getReplayGainUntaggedDeBump();
    }

    @Override
    public final int getPlaybackState2() {
        return audioSettings.getCrossFadeDurationMS();
    }

    @Override
    public final float getLeftVolume() {
        return audioSettings.getMaxLeftVolume();
    }

    @Override
    public final float getRightVolume() {
        return audioSettings.getMaxRightVolume();
    }

    @Override
    public final float getVolume2() {
        return audioSettings.getAuxEffectSendLevel();
    }

    @Override
    public final int getSeekPosition() {
        return audioSettings.getReplayGainBump();
    }

    @Override
    public final int getActionIcon(int action) {
        // Action codes 1 to 6 match getActionTitle and getActionIntent. Any other code yields 0,
        // meaning no drawable.
        MusicRepository repository = playerController;
        int icon;
        switch (action) {

            //Add to favorite
            case 1:
                repository.iconStyle.isLineStyle();
                // Case 1 always yields the outlined favorite drawable, whichever icon style is
                // set.
                icon = R.drawable.ic_favorite_border_white_36dp;
                break;

            //Shuffle
            case 2:

                // getRatingType is 0 only when the shuffle mode is 1, which selects the
                // disable-shuffle icon; any other mode selects the enable icon.
                if (getRatingType() == 0) {
                    icon = repository.getDisableShuffleIcon();
                } else {
                    icon = repository.getEnableShuffleIcon();
                }

                break;

            //Repeat
            case 3:

                // Example: repeat mode 2 gives getFlags 0 and the repeat-off icon; mode 1 gives 2
                // and falls through to repeat-all; mode 0 gives 1 and the repeat-one icon.
                // getFlags may be evaluated twice, rereading the setting each time.
                if (getFlags() == 0) {
                    icon = repository.getRepeatOffIcon();
                } else if (getFlags() == 1) {
                    icon = repository.getRepeatOneIcon();
                } else {
                    icon = repository.getRepeatAllIcon();
                }

                break;

            //Fast forward
            case 4:

                // Line style picks the outline drawables for this case and the next two; otherwise
                // the filled drawables are used.
                if (repository.iconStyle.isLineStyle()) {
                    icon = R.drawable.ic_line_fast_forward_white_36dp;
                } else {
                    icon = R.drawable.ic_fast_forward_white_36dp;
                }

                break;

            //Rewind
            case 5:

                if (repository.iconStyle.isLineStyle()) {
                    icon = R.drawable.ic_line_rewind_white_36dp;
                } else {
                    icon = R.drawable.ic_fast_rewind_white_36dp;
                }

                break;

            //Stop
            case 6:

                if (repository.iconStyle.isLineStyle()) {
                    icon = R.drawable.ic_line_stop_white_36dp;
                } else {
                    icon = R.drawable.ic_stop_white_36dp;
                }

                break;

            default:
                icon = 0;
                break;
        }

        return icon;
    }

    @Override
    public final int getActionTitle(int action) {
        int title;
        // The branches mirror getActionIcon so that a button's label matches its icon. Unknown
        // codes give 0, which is no string resource.
        switch (action) {

            //Add to favorite
            case 1:
                title = R.string.action_add_to_favorite;
                break;

            //Shuffle
            case 2:

                if (getRatingType() == 0) {
                    title = R.string.action_disable_shuffle;
                } else {
                    title = R.string.action_enable_shuffle;
                }

                break;

            //Repeat
            case 3:

                if (getFlags() == 0) {
                    title = R.string.action_repeat_off;
                } else if (getFlags() == 1) {
                    title = R.string.action_repeat_one;
                } else {
                    title = R.string.action_repeat_all;
                }

                break;

            //Fast forward
            case 4:
                title = R.string.action_fast_forward;
                break;

            //Rewind
            case 5:
                title = R.string.action_rewind;
                break;

            //Stop
            case 6:
                title = R.string.action_stop;
                break;

            default:
                title = 0;
                break;
        }

        return title;
    }

    @Override
    public final PendingIntent getActionIntent(int action) {
        PendingIntent pi;

        // Unlike the icon and title lookups, an unrecognised action code here falls back to a
        // play/pause media button intent instead of 0.
        switch (action) {

            //Add to favorite
            case 1: {
                Context context = getContext();
                Intent intent = new Intent(context, MusicPlayerService.class);
                intent.setAction("com.prisator.fxmusicplayer.ACTION_ADD_TO_FAVORITE");
                // All three service intents share request code 0 but differ in action, so the
                // system keeps them as separate PendingIntents. FLAG_CANCEL_CURRENT replaces any
                // earlier one with the same action, and FLAG_IMMUTABLE stops the receiver from
                // changing the intent.
                pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }

            //Shuffle
            case 2: {
                Context context = getContext();
                Intent intent = new Intent(context, MusicPlayerService.class);
                intent.setAction("com.prisator.fxmusicplayer.ACTION_TOGGLE_SHUFFLE_MODE");
                pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }

            //Repeat
            case 3: {
                Context context = getContext();
                Intent intent = new Intent(context, MusicPlayerService.class);
                intent.setAction("com.prisator.fxmusicplayer.ACTION_TOGGLE_REPEAT_MODE");
                pi = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }

            case 4:
                // Fast forward, rewind and stop are sent as media button key events rather than as
                // custom service actions.
                pi = MediaNotificationManager.getMediaButtonIntent(getContext(), KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
                break;

            case 5:
                pi = MediaNotificationManager.getMediaButtonIntent(getContext(), KeyEvent.KEYCODE_MEDIA_REWIND);
                break;

            case 6:
                pi = MediaNotificationManager.getMediaButtonIntent(getContext(), KeyEvent.KEYCODE_MEDIA_STOP);
                break;

            default:
                pi = MediaNotificationManager.getMediaButtonIntent(getContext(), KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
        }

        return pi;
    }

    @Override
    public final Bitmap getLargeIcon() {
        // Null before onCreate and after onDestroy.
        return defaultAlbumArt;
    }

    @Override
    public final int getPlayIcon() {

        // Each transport icon getter picks the outline drawable when the repository's icon style
        // is line style.
        if (playerController.iconStyle.isLineStyle())
            return R.drawable.ic_line_play_36dp;

        return R.drawable.ic_play_arrow_white_36dp;
    }

    @Override
    public final int getPauseIcon() {

        if (playerController.iconStyle.isLineStyle())
            return R.drawable.ic_line_pause_36dp;

        return R.drawable.ic_pause_white_36dp;
    }

    @Override
    public final int getNextIcon() {

        if (playerController.iconStyle.isLineStyle())
            return R.drawable.ic_line_skip_next_36dp;

        return R.drawable.ic_skip_next_white_36dp;
    }

    @Override
    public final int getPrevIcon() {

        if (playerController.iconStyle.isLineStyle())
            return R.drawable.ic_line_skip_previous_36dp;

        return R.drawable.ic_skip_previous_white_36dp;
    }

    @Override
    public final PlaybackStateCompat.CustomAction getPlayControls() {
        // Builds the shuffle-off action; the four getters after it build shuffle-on, repeat-one,
        // repeat-all and repeat-off in turn. The fixed action string is what the media session
        // hands back when the control is pressed, and a new CustomAction is built on every call.
        return new PlaybackStateCompat.CustomAction.Builder("ACTION_CUSTOM_OFF_SHUFFLE",
                getString(R.string.action_disable_shuffle), playerController.getDisableShuffleIcon()).build();
    }

    @Override
    public final PlaybackStateCompat.CustomAction getPauseControls() {
        return new PlaybackStateCompat.CustomAction.Builder("ACTION_CUSTOM_ON_SHUFFLE",
                getString(R.string.action_enable_shuffle), playerController.getEnableShuffleIcon()).build();
    }

    @Override
    public final PlaybackStateCompat.CustomAction getSkipControls() {
        return new PlaybackStateCompat.CustomAction.Builder("ACTION_CUSTOM_REPEAT_ONE",
                getString(R.string.action_repeat_one), playerController.getRepeatOneIcon()).build();
    }

    @Override
    public final PlaybackStateCompat.CustomAction getSeekControls() {
        return new PlaybackStateCompat.CustomAction.Builder("ACTION_CUSTOM_REPEAT_ALL",
                getString(R.string.action_repeat_all), playerController.getRepeatAllIcon()).build();
    }

    @Override
    public final PlaybackStateCompat.CustomAction getRatingControls() {
        return new PlaybackStateCompat.CustomAction.Builder("ACTION_CUSTOM_REPEAT_OFF",
                getString(R.string.action_repeat_off), playerController.getRepeatOffIcon()).build();
    }

    @Override
    public final int getFadeInDuration() {
        return audioSettings.getMinFadeIVolume();
    }

    @Override
    public final int getFadeOutDuration() {
        return audioSettings.getCrossFadeStyle();
    }

    public final int getCacheSize() {
        return audioSettings.getRewindFastForwardTimeMS();
    }

    public final int getBufferLimit() {

        // Clamps to a floor of 400: a stored 250 returns 400, while 800 is returned as is. The
        // setting is read twice, once for the test and once for the result.
        if (audioSettings.getManualCrossFadeDurationMS() >= 400)
            return audioSettings.getManualCrossFadeDurationMS();

        //Never return less than 400
        return 400;
    }

    public final int getEqualizerPreset() {
        return audioSettings.getPausePlayFadeDurationMS();
    }

    public final float getVolumeGain() {
        return audioSettings.getDuckVolume();
    }


    @Override
    public final int getBufferPercent() {
        return remoteSettings.l();
    }

    @Override
    public final int getQueueSize() {
        return remoteSettings.C_();
    }

    @Override
    public final bj<SongPosition> getQueueItems() {
        return remoteSettings.b();
    }

    @Override
    public final int getExtraAction1() {
        return remoteSettings.c();
    }

    @Override
    public final int getExtraAction2() {
        return remoteSettings.d();
    }

    @Override
    public final int getSmallIconRes() {
        return remoteSettings.a();
    }

    @Override
    public final int getNotificationId() {
        return remoteSettings.f();
    }

    @Override
    public final int getCloseIcon() {
        return remoteSettings.g();
    }

    @Override
    public final int getTrackNumber() {
        return remoteSettings.j();
    }

    @Override
    public final int getDiscNumber() {
        return remoteSettings.i();
    }

    @Override
    public final void openNowPlaying() {
        // The intent comes from EqualizerLauncher.createNowPlayingIntent.
        final Intent i = EqualizerLauncher.createNowPlayingIntent(this);
        // A Service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    //Returns 0 when the shuffle mode is 1, else 1
    @Override
    public final int getRatingType() {

        // A result of 0 is the state for which getActionIcon and getActionTitle show the
        // disable-shuffle control.
        switch (getShuffleMode2()) {

            case 1:
                return 0;

            default:
                return 1;
        }
    }

    //Maps the repeat mode: 2 gives 0, 1 gives 2, anything else gives 1
    @Override
    public final int getFlags() {

        // getActionIcon and getActionTitle read the codes as 0 for off, 1 for one and 2 for all.
        switch (getRepeatMode()) {

            case 1:
                return 2;

            case 2:
                return 0;

            default:
                return 1;
        }
    }
}
