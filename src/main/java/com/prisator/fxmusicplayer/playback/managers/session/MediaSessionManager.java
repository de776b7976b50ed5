/*
 * Owns the service's MediaSessionCompat and keeps the session, the media notification, a playback
 * broadcast and the floating player in step with the host's playback. updateMetadata publishes a
 * song's metadata once per song, or when forced, and starts an asynchronous album-art load whose
 * callback publishes again with the bitmap and palette swatches. Each state update pushes a
 * PlaybackStateCompat, sets the session active from the focus flag, rebuilds the notification from
 * the cached metadata, broadcasts the song and refreshes the floating player. Commands from
 * controllers arrive through the nested callback and go on to the host.
 */
package com.prisator.fxmusicplayer.playback.managers.session;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.app.p;
import android.support.v7.graphics.Palette;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.glide.PaletteBitmapTranscoder;
import com.prisator.fxmusicplayer.playback.components.broadcast.BroadcastController;
import com.prisator.fxmusicplayer.playback.components.broadcast.BroadcastManager;
import com.prisator.fxmusicplayer.playback.components.floating.FloatingWidgetCallbacks;
import com.prisator.fxmusicplayer.playback.components.floating.FloatingWidgetManager;
import com.prisator.fxmusicplayer.playback.controls.PlaybackControls;
import com.prisator.fxmusicplayer.playback.media.PlaybackConfig;
import com.prisator.fxmusicplayer.playback.notification.MediaNotificationManager;
import com.prisator.fxmusicplayer.playback.notification.NotificationHost;
import com.prisator.fxmusicplayer.util.AnalyticsUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;

/**
 * The service's media session: its callback, playback state, metadata (with album art and palette
 * colours), the media notification, the app's widgets and the floating player.
 */
public final class MediaSessionManager {
    /**
     * Notification channel id; the channel is created under it in the constructor and every
     * notification is built with it, so the two must match.
     */
    private static final String CHANNEL = "playback";
    /**
     * Controllers are offered only these transport actions; each one except PLAY_PAUSE has its own
     * override in SessionCallback.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;

    public MediaSessionCompat mediaSession;
    public PlaybackControls host;
    /** One transcoder serves the session art and the notification; the service sets it under both names. */
    public PaletteBitmapTranscoder artTranscoder, largeArtTranscoder;
    /**
     * Also read by the art-load callback, which drops a result unless cachedSongId still matches
     * its song.
     */
    public MetadataCache metadataCache = new MetadataCache();
    /** The floating player while it shows. */
    public FloatingWidgetManager floatingWidgetManager;
    public com.bumptech.glide.g.b.h<PaletteBitmap> artworkTarget;
    public MediaNotificationManager notificationManager;
    public MediaSessionCompat.Callback callbackListener;
    private final NotificationHost notificationHost;
    private final PlaybackConfig.ConfigSource config;
    private final FloatingWidgetCallbacks floatingCallbacks;
    private final BroadcastManager broadcastManager;
    /**
     * Art of the current song; cleared when the song changes, so publish falls back to the host's
     * large icon until the new art arrives.
     */
    private PaletteBitmap art;
    private Song song;
    /** The song whose art the floating player has or loads. */
    private long floatingSongId;
    /**
     * Last focus flag, reused by refreshPlaybackState so callers without a focus value keep the
     * current one.
     */
    private boolean hasFocus;

    /** The metadata last published and the song it belongs to. */
    public static final class MetadataCache {
        public long cachedSongId;
        public MediaMetadataCompat cachedMetadata;
    }

    public MediaSessionManager(PlaybackControls host, NotificationHost notificationHost,
                               FloatingWidgetCallbacks floatingCallbacks, PlaybackConfig.ConfigSource config) {
        this.host = host;
        this.notificationHost = notificationHost;
        this.config = config;
        this.floatingCallbacks = floatingCallbacks;
        // The service is its own broadcast controller too.
        broadcastManager = new BroadcastManager((BroadcastController) host);
        Context context = host.getContext();
        mediaSession = new MediaSessionCompat(context, "MusicPlayerService");
        // Media buttons and transport controls are routed to the session callback set just below.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        callbackListener = new SessionCallback();
        mediaSession.setCallback(callbackListener);
        artTranscoder = largeArtTranscoder = new PaletteBitmapTranscoder(context, host.isAudioActive(),
                host.getVolume(), host.getSpeed());
        // The notification manager, then the low-importance channel that playback notifications
        // are posted to; low importance means they make no sound.
        notificationManager = new MediaNotificationManager(notificationHost);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(CHANNEL, context.getString(R.string.playback_channel_name),
                        NotificationManager.IMPORTANCE_LOW));
    }

    /** Publishes the song's metadata (rebuilt when the song changes or force is set), then the state. */
    public void updateMetadata(Song song, boolean hasFocus, boolean force) {
        // Stored first, because updatePlaybackState reads it for the broadcast and the floating
        // player.
        this.song = song;
        // With no song the cache and session metadata are cleared; the state update below then
        // finds no metadata, so it removes any posted notification and closes the floating player,
        // and no broadcast is sent.
        if (song == null) {
            metadataCache.cachedSongId = 0;
            metadataCache.cachedMetadata = null;
            mediaSession.setMetadata(null);
        } else if (force || metadataCache.cachedMetadata == null || metadataCache.cachedSongId != song.id) {
            metadataCache.cachedSongId = song.id;
            // Cleared before publish so the new title never shows beside the previous song's art.
            art = null;
            // Published at once with the placeholder icon; loadArt publishes again once the art
            // arrives.
            publish(song);
            loadArt(song);
        }
        updatePlaybackState(hasFocus);
    }

    public void refreshPlaybackState() {
        updatePlaybackState(hasFocus);
    }

    public void updatePlaybackState(boolean hasFocus) {
        // Remembered for refreshPlaybackState.
        this.hasFocus = hasFocus;
        boolean playing = host.isPlaying();
        int state = host.isActive() ? PlaybackStateCompat.STATE_ERROR : playing ? PlaybackStateCompat.STATE_PLAYING
                : host.isStopped() ? PlaybackStateCompat.STATE_STOPPED : PlaybackStateCompat.STATE_PAUSED;
        // Shuffle and repeat modes travel in the extras for controllers that read them.
        Bundle extras = new Bundle();
        extras.putInt("KEY_CURRENT_SHUFFLE_MODE", host.getShuffleMode2());
        extras.putInt("KEY_CURRENT_REPEAT_MODE", host.getRepeatMode());
        // The custom actions offer the next mode: the shuffle or repeat mode a press sets.
        int nextRepeat = config.getFlags();
        // Speed 1 while playing and 0 otherwise, so controllers estimating the position stop
        // advancing it when paused. The active queue item is the cached song id, 0 with no song.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(state, host.getPosition(), playing ? 1f : 0f)
                .setActions(ACTIONS)
                .setActiveQueueItemId(metadataCache.cachedSongId)
                .addCustomAction(config.getRatingType() == 0 ? host.getPlayControls() : host.getPauseControls())
                .addCustomAction(nextRepeat == 0 ? host.getRatingControls()
                        : nextRepeat == 1 ? host.getSkipControls() : host.getSeekControls())
                .setErrorMessage(state == PlaybackStateCompat.STATE_ERROR ? host.getQueueTitle() : null)
                .setExtras(extras)
                .build());
        // The session is active only while the service holds focus.
        mediaSession.setActive(hasFocus);
        updateNotification(playing);
        // No broadcast is sent without a song.
        if (song != null) {
            broadcastManager.sendPlaybackChanged(song);
        }
        updateFloatingWidget(playing);
    }

    /** The floating player shows the song while enabled in the advanced settings and drawing over apps is allowed. */
    private void updateFloatingWidget(boolean playing) {
        Context context = floatingCallbacks.getContext();
        // The floating player closes when there is no song, when it is disabled, or from
        // Marshmallow on when drawing over apps is not allowed; the version check guards
        // Settings.canDrawOverlays, which exists only from API 23.
        if (song == null || !floatingCallbacks.isFloatingEnabled()
                || AnalyticsUtils.isMarshmallowOrAbove() && !Settings.canDrawOverlays(context)) {
            // Tracking stops and the manager is dropped, so the next time it shows a new one is
            // built.
            if (floatingWidgetManager != null) {
                floatingWidgetManager.stopPositionTracking();
                floatingWidgetManager.widget.a(false);
                floatingWidgetManager = null;
            }
            return;
        }
        if (floatingWidgetManager == null) {
            floatingWidgetManager = new FloatingWidgetManager(floatingCallbacks);
            // Shown at the left edge, a quarter of the screen height down: on a 2000-pixel-high
            // display that is y 500.
            floatingWidgetManager.widget.show(0, context.getResources().getDisplayMetrics().heightPixels / 4);
            floatingSongId = 0;
        }
        FloatingWidgetManager manager = floatingWidgetManager;
        // Art is requested only when the song changes, not on every state update.
        if (floatingSongId != song.id) {
            floatingSongId = song.id;
            com.bumptech.glide.g_2.b(context).a(LocalAlbumArt.class).j()
                    .a(new LocalAlbumArt(song.albumId, song))
                    .a(manager.albumArtTarget);
        }
        manager.widget.e.duration(floatingCallbacks.getPlaybackState());
        manager.widget.e.b(floatingCallbacks.getPosition());
        // Any pending position tracker is stopped before it is posted again, so a run of state
        // updates while playing leaves only one tracker queued.
        manager.stopPositionTracking();
        if (playing) {
            manager.widget.e.start();
            manager.handler.post(manager.positionTracker);
        } else {
            manager.widget.e.pause();
        }
    }

    /**
     * Builds the session metadata from the song and the current art, caches it and publishes it.
     */
    private void publish(Song song) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(song.id))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, host.getPlaybackState())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                        art != null ? art.bitmap : notificationHost.getLargeIcon());
        // Swatch keys are added only once art has loaded and its palette has the swatch used as
        // the popular one.
        if (art != null && art.palette.e != null) {
            Palette.Swatch alt = art.palette.a(android.support.v7.d.c_2.b);
            putSwatch(builder, "KEY_POPULAR_SWATCH_", art.palette.e);
            // The alternate swatch falls back to the popular one, so both key sets are always
            // present together.
            putSwatch(builder, "KEY_ALT_SWATCH_", alt != null ? alt : art.palette.e);
        }
        // Cached because updateNotification builds the notification from this metadata, not from
        // the song.
        metadataCache.cachedMetadata = builder.build();
        mediaSession.setMetadata(metadataCache.cachedMetadata);
    }

    /**
     * Writes four colour entries under the prefix, such as KEY_POPULAR_SWATCH_RGB. For the hint, a
     * body colour of 0xFF202020 gives 0xFF >>> 1 = 0x7F as its alpha, so 0x7F202020.
     */
    private static void putSwatch(MediaMetadataCompat.Builder builder, String prefix, Palette.Swatch swatch) {
        builder.putLong(prefix + "RGB", swatch.a)
                .putLong(prefix + "TEXT_TITLE_COLOR", swatch.c())
                .putLong(prefix + "TEXT_BODY_COLOR", swatch.b())
                // Hints are the body colour at half its opacity.
                .putLong(prefix + "TEXT_HINT_COLOR", (swatch.b() & 0xFFFFFF) | ((swatch.b() >>> 25) << 24));
    }

    /** Loads the song's art in the background and republishes it when it is still the current song. */
    private void loadArt(final Song song) {
        // A new target for each load. A result that arrives after the song changed fails the id
        // check and is dropped, so a slow load cannot put old art on a newer song.
        artworkTarget = new com.bumptech.glide.g.b.h<PaletteBitmap>() {
            @Override
            public void a(PaletteBitmap resource, com.bumptech.glide.g.a.c_2 animation) {
                if (metadataCache != null && metadataCache.cachedSongId == song.id) {
                    // The art is stored, the metadata published again with it, and the
                    // notification rebuilt for the host's current play state.
                    art = resource;
                    publish(song);
                    updateNotification(host.isPlaying());
                }
            }
        };
        // Loaded through artTranscoder, which turns the album art into a PaletteBitmap for the
        // target.
        com.bumptech.glide.g_2.b(host.getContext()).a(LocalAlbumArt.class).j()
                .a(artTranscoder, PaletteBitmap.class)
                .a(new LocalAlbumArt(song.albumId, song))
                .a(artworkTarget);
    }

    /** Foreground with the notification while playing; otherwise the notification stays, dismissible. */
    private void updateNotification(boolean playing) {
        MediaNotificationManager manager = notificationManager;
        Service service = notificationHost.getService();
        MediaMetadataCompat metadata = metadataCache.cachedMetadata;
        // With no metadata, a posted notification is taken out of the foreground, cancelled and
        // forgotten; with none posted there is nothing to do.
        if (metadata == null) {
            if (manager.notification != null) {
                service.stopForeground(true);
                ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(manager.requestCode);
                manager.notification = null;
            }
            return;
        }
        // A new builder on every call, so nothing from the previous build carries over;
        // setupActions runs before the rest is set.
        manager.notificationBuilder = new p.b_2(service, CHANNEL);
        manager.setupActions();
        // Title, artist and large icon come from the cached metadata, so the notification matches
        // what the session shows. It is ongoing only while playing.
        Notification notification = manager.notificationBuilder
                .setSmallIcon(R.drawable.ic_notification_playback)
                .setLargeIcon(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
                .setContentTitle(metadata.getText(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setSubText(metadata.getText(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setContentText(notificationHost.getContentText())
                .setContentIntent(PendingIntent.getActivity(service, 0, EqualizerLauncher.createNowPlayingIntent(service),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                // The host serves the remote settings' notification visibility under this name.
                .setVisibility(notificationHost.getNotificationId())
                .setShowWhen(false)
                .setOngoing(playing)
                .setStyle(new p.MediaStyle().setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(manager.getCompactViewActions()))
                .build();
        // While playing, the service runs in the foreground with this notification under the
        // manager's request code.
        if (playing) {
            service.startForeground(manager.requestCode, notification);
        } else {
            // When paused, the service leaves the foreground but keeps the notification if one was
            // posted, then the notification is posted again with its new content.
            if (manager.notification != null) {
                service.stopForeground(false);
            }
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(manager.requestCode, notification);
        }
        // Remembered, so the next call knows whether a notification is showing.
        manager.notification = notification;
    }

    /** Session commands from controllers (the app's screens, media keys, other apps). */
    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            host.resume();
        }

        @Override
        public void onPause() {
            host.pause();
        }

        @Override
        public void onStop() {
            host.isQueueEnabled();
        }

        @Override
        public void onSkipToNext() {
            host.onNextClicked();
        }

        @Override
        public void onSkipToPrevious() {
            host.onPreviousClicked();
        }

        @Override
        public void onFastForward() {
            // Fast-forward acts as a long press on next, and rewind as a long press on previous.
            host.onNextLongPressed();
        }

        @Override
        public void onRewind() {
            host.onPreviousLongPressed();
        }

        @Override
        public void onSeekTo(long pos) {
            host.canSeekTo((int) pos);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            // Queue ids match the active queue item id set in the state, which is the song id.
            host.skipToQueueItem(id);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            host.playFromMediaId(mediaId);
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            // The raw query and its extras go to the host.
            host.sendCommand(query, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            host.sendCommandWithResult(command, extras, cb);
        }

        /**
         * Toggle actions take the mode to set from the config. The explicit ones map by name:
         * ON_SHUFFLE gives 1 and OFF_SHUFFLE gives 0; REPEAT_OFF gives 0, REPEAT_ONE 1 and
         * REPEAT_ALL 2, by suffix. Unknown actions are ignored.
         */
        @Override
        public void onCustomAction(String action, Bundle extras) {
            switch (action) {
                case "ACTION_CUSTOM_TOGGLE_REPEAT_MODE":
                    host.setRepeatMode(config.getFlags());
                    break;
                case "ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE":
                    host.setShuffleMode(config.getRatingType());
                    break;
                case "ACTION_CUSTOM_OFF_SHUFFLE":
                case "ACTION_CUSTOM_ON_SHUFFLE":
                    host.setShuffleMode(action.equals("ACTION_CUSTOM_ON_SHUFFLE") ? 1 : 0);
                    break;
                case "ACTION_CUSTOM_REPEAT_OFF":
                case "ACTION_CUSTOM_REPEAT_ONE":
                case "ACTION_CUSTOM_REPEAT_ALL":
                    host.setRepeatMode(action.endsWith("OFF") ? 0 : action.endsWith("ONE") ? 1 : 2);
                    break;
                default:
                    break;
            }
        }
    }
}
