/*
 * Runs music playback as a media browser service and acts as host for its playback managers. The
 * managers are built on the first ACTION_SETUP intent, and a non-null session token marks that
 * setup as done. Transport calls, session commands and start intents mostly end in prepareSong. It
 * loads the queue's current song on the current player or, for gapless playback, on an idle player
 * that is cross-faded in. Failures go through onPlaybackFinished, which skips ahead until five
 * fail in a row, and showError, which pauses and arms a delayed self-stop. Queue and playback
 * state are saved with Paper and restored at setup.
 */
package com.prisator.fxmusicplayer.playback;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.manage.AlbumArtHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.AlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.ArtistSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.playback.PlaybackState;
import com.prisator.fxmusicplayer.data.models.playback.RequiredSettingsWrapper;
import com.prisator.fxmusicplayer.mediator.DatabaseService;
import com.prisator.fxmusicplayer.playback.effect.AudioEffectController;
import com.prisator.fxmusicplayer.playback.focus.AudioFocusManager;
import com.prisator.fxmusicplayer.playback.components.headset.HeadsetManager;
import com.prisator.fxmusicplayer.playback.notification.MediaNotificationManager;
import com.prisator.fxmusicplayer.playback.components.player.CustomMediaPlayer;
import com.prisator.fxmusicplayer.playback.components.player.MediaPlayerManager;
import com.prisator.fxmusicplayer.playback.queue.PlayQueue;
import com.prisator.fxmusicplayer.playback.queue.QueueManager;
import com.prisator.fxmusicplayer.playback.queue.QueueSongStore;
import com.prisator.fxmusicplayer.playback.screen.ScreenManager;
import com.prisator.fxmusicplayer.playback.managers.session.MediaSessionManager;
import com.prisator.fxmusicplayer.playback.storage.StorageManager;
import com.prisator.fxmusicplayer.playback.components.floating.FloatingWidgetManager;
import com.prisator.fxmusicplayer.playback.media.VoiceSearchParams;
import com.prisator.fxmusicplayer.playback.media.browse.MediaModelMapper;
import com.prisator.fxmusicplayer.playback.media.browse.RootMenuBuilder;
import com.prisator.fxmusicplayer.util.AnalyticsUtils;
import com.prisator.fxmusicplayer.util.Logger;
import com.bumptech.glide.g_2;
import com.google.a.e;
import com.google.a.p;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@SuppressWarnings("ConstantConditions")
public class MusicPlayerService extends PlaybackServiceBase implements com.f.a.a_2.a_3 {
    /**
     * Counts consecutive failed preparations. onPlaybackFinished increments it, resetErrorState
     * sets it back to 0 after any successful prepare or swap, and reaching 5 stops the retries.
     */
    private int errorCount = 0;
    /**
     * These managers and queueManager are created together in onStartCommand on the first
     * ACTION_SETUP and are null before that. Most methods use them without checks and so assume
     * setup has run. handleDeletedSongs and the metadata refresh intent check queueManager
     * themselves.
     */
    private MediaSessionManager mediaSessionManager;
    private MediaPlayerManager mediaPlayerManager;
    private AudioFocusManager audioFocusManager;
    private HeadsetManager headsetManager;
    private ScreenManager screenManager;
    private StorageManager storageManager;
    /**
     * Set by showError and cleared by resetErrorState. isActive returns errorMode and
     * getQueueTitle returns errorMessage, so the last error text stays readable until a song
     * prepares successfully.
     */
    private boolean errorMode = false;
    private String errorMessage;

    /**
     * Copied from the settings wrapper only when it carries both values, so one color never
     * changes without the other. getAccentColor returns primaryColor and getBaseColor returns
     * accentColor.
     */
    private int primaryColor, accentColor;
    /**
     * shutdownScheduled tracks the idle shutdown posted by scheduleShutdown2, and
     * nightShutdownScheduled tracks the one posted by scheduleShutdown. Both post the same
     * shutdownRunnable on handler, so removing that runnable cancels whichever of them is pending.
     */
    private boolean shutdownScheduled;
    private boolean nightShutdownScheduled;
    /**
     * Created in onCreate on the thread that runs it. It carries the shutdown runnable and the
     * sleep-timer pauseRunnable.
     */
    private Handler handler;

    /**
     * The saved state read during ACTION_SETUP. onQueueCleared compares its song id and position
     * with the restored queue. savePlaybackState writes a fresh object and never updates this
     * field.
     */
    private PlaybackState playbackState;
    /**
     * True between onBind and onUnbind. While it is set, scheduleShutdown2 and stopService refuse
     * to stop the service.
     */
    private boolean bound;
    /**
     * Stored here, published through the session and persisted by savePlaybackState. A shuffle
     * value of 1 is the one setShuffleMode treats as shuffled.
     */
    private int repeatMode, shuffleMode;
    /**
     * Created in onCreate with this service. applySettings registers it for the accelerometer, and
     * onDestroy unregisters it if it was registered.
     */
    private com.f.a.a_2 sensorListener;
    QueueManager queueManager;

    /**
     * Gives the current player and, when one exists, the idle player the same left and right
     * levels. A later gapless swap therefore brings forward a player already at these levels.
     * Explicit volume commands, duck and onFocusGained all use it.
     */
    private void setVolume(float leftVol, float rightVol) {
        Logger.a("Setting volume for left to: ", leftVol,
                " and right to: ", rightVol);
        mediaPlayerManager.getCurrentPlayer().adjustVolumes(leftVol, rightVol);
        if (mediaPlayerManager.getIdlePlayer() != null)
            mediaPlayerManager.getIdlePlayer().adjustVolumes(leftVol, rightVol);

    }

    /**
     * Loads the queue's current song and optionally starts it. With gapless enabled, the current
     * player active and startPlayback true, the song goes on the idle player and crossFade swaps
     * the two players. Otherwise it is prepared on the current player and resumed only when
     * startPlayback is true. Any failure to prepare or swap calls onPlaybackFinished, which counts
     * the error and skips ahead. prepareSong and skipToNext can therefore alternate until the
     * error limit. Every path past the empty-queue check ends with onPlaybackStopped, so session
     * metadata follows the song now current.
     */
    private void prepareSong(final int seekPosition, final boolean startPlayback) {
        Logger.a("Prepare current song called");
        // Get the item from queue
        Song song = queueManager.getCurrentSong();

        // An empty queue or an index without a song ends here. showError refreshes the session
        // itself, so the final onPlaybackStopped is not needed on this path.
        if (song == null) {
            Logger.a("Song wasn't found in queue");
            showError(R.string.media_player_error_no_song_in_queue);
            return;
        }

        Logger.a("Attempting to prepare song with id: ", song.id,
                " at seek position: ", seekPosition);
        // With gapless playback and a busy current MediaPlayer, prepare the song on the idle
        // MediaPlayer and swap both players. Otherwise prepare it on the current MediaPlayer
        if (getAudioSettings().isGaplessPlaybackEnabled() && mediaPlayerManager.getCurrentPlayer().isPlaybackActive() && startPlayback) {
            // Check if we have audio focus otherwise show error
            if (audioFocusManager.requestFocus()) {
                Logger.a("Gapless is enabled and Current MediaPlayer is busy, using Idle Player");
                // Prepare Idle MediaPlayer
                if (mediaPlayerManager.getIdlePlayer() == null)
                    mediaPlayerManager.addIdlePlayer();

                // Set the music playback data source and lastly start it at the specified seek
                // position.
                boolean resultSuccess;
                CustomMediaPlayer idlePlayer = mediaPlayerManager.getIdlePlayer();
                // An idle player in state 4 that already holds the same song id counts as prepared
                // here and is not loaded again. prepareNextForGapless sets this up by loading the
                // upcoming song ahead of time.
                if (idlePlayer != null && idlePlayer.getState() == 4
                        && idlePlayer.songId == song.id) {
                    Logger.a("Song is already prepared on idle media player");
                    resultSuccess = true;
                } else {
                    Logger.a("Preparing song on idle music player");
                    // mediaPlayerManager.prepareSong, also used by prepareNextForGapless for the
                    // idle player, gets the file path and the boost flag. The current player's own
                    // prepareSong gets only the id and the seek position.
                    resultSuccess = mediaPlayerManager.prepareSong(song.id, song.data,
                            seekPosition, isVolumeBoosted());
                }

                if (resultSuccess) {
                    // getBufferLimit() is passed through as the cross-fade argument. Only a
                    // successful swap clears the error state; a failed swap counts as a playback
                    // failure like a failed prepare.
                    Logger.a("Song was successfully prepared on Idle MediaPlayer, attempting swap now");
                    // Attempt cross-fade
                    if (mediaPlayerManager.crossFade(getBufferLimit())) {
                        Logger.a("Successfully swapped MediaPlayers");
                        resetErrorState();
                    } else {
                        Logger.a("Failed to swap MediaPlayers");
                        onPlaybackFinished();
                    }
                } else {
                    Logger.a("An error occurred while preparing song on the idle MediaPlayer");
                    onPlaybackFinished();
                }
            } else {
                Logger.a("Audio focus not granted");
                // A refused focus request stops here. Neither player is touched and the error
                // counter does not move.
                showError(R.string.media_player_error_audio_focus_not_granted);
            }
        } else {
            // Prepare the current MediaPlayer
            Logger.a("Preparing song on current MediaPlayer");
            // The boost flag is read once up front. ReplayGain from song.data is applied only
            // after the prepare succeeded.
            boolean replayGain = isVolumeBoosted();
            Logger.a("Preparing song on the current MediaPlayer");
            CustomMediaPlayer currentPlayer = mediaPlayerManager.getCurrentPlayer();
            // crossFadeChecker is posted on the manager's handler before the current player is
            // prepared. onDestroy removes the same runnable from that handler.
            mediaPlayerManager.handler.post(mediaPlayerManager.crossFadeChecker);
            boolean prepared = currentPlayer.prepareSong(song.id, seekPosition);
            if (replayGain && prepared)
                mediaPlayerManager.applyReplayGain(song.data, currentPlayer);

            if (prepared) {
                Logger.a("Song was successfully prepared on Current MediaPlayer");
                resetErrorState();
                // With startPlayback false the song is only loaded and left ready for a later
                // resume. onQueueCleared uses this after a queue restore, and handleDeletedSongs
                // uses it while playback is stopped.
                if (startPlayback) {
                    Logger.a("Starting playback immediately after preparing current MediaPlayer");
                    // resume requests audio focus again and may fade in. Its result, not the
                    // prepare result, decides whether a play is counted and the next song
                    // preloaded.
                    boolean isPlaying = resume();
                    Logger.a("Was playback started ? ", isPlaying);
                    // The song starts: one more play (a gapless swap counts in onSongChanged).
                    if (isPlaying)
                        DatabaseService.updatePlayCount(this, song.title, song.artist);
                    // Prepare Idle MediaPlayer if we should use it
                    if (isPlaying && getAudioSettings().isGaplessPlaybackEnabled())
                        prepareNextForGapless();
                }
            } else {
                Logger.a("An error occurred while preparing song on the current MediaPlayer");
                onPlaybackFinished();
            }
        }

        // Trigger an update on the system
        onPlaybackStopped();
    }

    /**
     * Converts the string extra ARG_REQUIRED_SETTINGS_WRAPPER into a RequiredSettingsWrapper. Each
     * settings group is replaced only when the wrapper carries it, so a partial sync keeps the
     * earlier groups. ACTION_SETUP and ACTION_SYNC_CHANGES both call it before anything reads the
     * new settings.
     */
    private void applySettings(Intent intent) {
        RequiredSettingsWrapper settingsWrapper = new e()
                .a(intent.getStringExtra("ARG_REQUIRED_SETTINGS_WRAPPER"), RequiredSettingsWrapper.class);
        // Check for most important settings
        if (settingsWrapper.iconResourceHelper != null)
            this.playerController = settingsWrapper.iconResourceHelper;

        // Check for other settings. If they are null we'll maintain the old settings
        if (settingsWrapper.audioSettings != null)
            this.audioSettings = settingsWrapper.audioSettings;

        if (settingsWrapper.metadataSettings != null)
            this.metadataSettings = settingsWrapper.metadataSettings;

        if (settingsWrapper.remoteSettings != null)
            this.remoteSettings = settingsWrapper.remoteSettings;

        if (settingsWrapper.extraSettings != null)
            this.extraSettings = settingsWrapper.extraSettings;

        // Check for basic settings
        if (settingsWrapper.primaryColor != null && settingsWrapper.accentColor != null) {
            this.primaryColor = settingsWrapper.primaryColor;
            this.accentColor = settingsWrapper.accentColor;
        }

        // A shake action of 0 leaves the sensor alone; handleHeadsetAction maps 1, 2 and 3 to
        // toggle, next and previous. Registration happens at most once: a non-null b means the
        // listener is already active. Setting the action back to 0 later does not unregister it
        // here; only onDestroy does.
        if (extraSettings.getShakeAction() != 0) {
            // Start listening to the accelerometer if it isn't registered yet
            com.f.a.a_2 listener = sensorListener;
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            if (listener.b == null) {
                // On a device without an accelerometer b stays null and nothing is registered, so
                // the next applySettings call tries again. SENSOR_DELAY_FASTEST asks for the
                // highest sample rate.
                listener.b = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (listener.b != null) {
                    listener.a = sensorManager;
                    sensorManager.registerListener(listener, listener.b, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
        }
    }

    /**
     * Removes deleted song ids from the queue and keeps playback consistent. If the current song
     * was deleted and songs remain, it skips forward while playing or prepares the new current
     * song while stopped. If the queue emptied while playing, it pauses, which also arms the idle
     * shutdown. Null ids or a missing queueManager are ignored. Both ACTION_REMOVE_FROM_QUEUE and
     * ACTION_NOTIFY_SONGS_DELETED come through here.
     */
    private void handleDeletedSongs(long[] data) {
        if (data != null && queueManager != null) {
            Logger.a("Deleted songs ids: ", data);
            // Try removing the deleted ids from queue
            boolean deletedCurrentSong = queueManager.removeFromQueue(data);
            Logger.a("Deleted current song: ", deletedCurrentSong);
            if (deletedCurrentSong && queueManager.queue.size() > 0) {
                Logger.a("Deleted current songs");
                if (isPlaying()) {
                    // The current song has been deleted so we should play the next in queue
                    skipToNext(true);
                } else {
                    // The current playback is stopped so let's only prepare next item
                    // in queue
                    // The predicted index is the song before the first one left after the
                    // deleted song; past the end it wraps to 0, as a skip does.
                    queueManager.setCurrentIndex((queueManager.queue.currentIndex + 1)
                            % queueManager.queue.size());
                    // With 5 songs left and currentIndex 4, the index above becomes (4 + 1) % 5 =
                    // 0. The song there is then loaded at position 0 without starting playback.
                    prepareSong(0, false);
                }
            } else if (isPlaying() && (queueManager.queue.size() == 0) & deletedCurrentSong){
                // Update has been made but the current queue size is .... 0.
                // so it should be stopped
                pause();
            }
        }
    }

    /**
     * Moves to the next song and starts it. With ignoreRepeat true (buttons, errors, deletions)
     * the index is computed here: wrap from the last item to 0, a random index when both host
     * shuffle checks pass, else index + 1. With ignoreRepeat false, QueueManager.getNextIndex
     * chooses, and -1 means no song. Audio focus is requested first; refusal shows an error and
     * returns false. A found song is prepared and started.
     */
    private boolean skipToNext(boolean ignoreRepeat) {
        Logger.a("On skip to next called");
        Song song = null;
        // Get the next queue item
        if (audioFocusManager.requestFocus()) {
            if (ignoreRepeat) {
                Logger.a("Getting next song in queue force fully");
                if (queueManager.queue.isEmpty()) {
                    Logger.a("Queue is empty");
                } else {
                    // Example: size 5 with a stale index 7 is reset to 0 and, since 0 is not the
                    // last index, then advances to 1.
                    if (queueManager.queue.currentIndex >= queueManager.queue.size()) {
                        Logger.a("Current index is greater than size. Weird, bringing back to zero");
                        queueManager.setCurrentIndex(0);
                    }
                    if (queueManager.queue.currentIndex == queueManager.queue.size() - 1) {
                        Logger.a("At the last item in the queue, Starting from beginning");
                        queueManager.setCurrentIndex(0);
                        song = queueManager.getCurrentSong();
                    } else if (queueManager.host.getShuffleMode2() != 0
                            && queueManager.host.getShuffleMode() == 1) {
                        Logger.a("Going to the next item (random) in the queue");
                        // The random pick can land on the current index, which plays the same song
                        // again.
                        queueManager.setCurrentIndex(new Random().nextInt(queueManager.queue.size()));
                        song = queueManager.getCurrentSong();
                    } else {
                        Logger.a("Going to the next item (orderly) in the queue");
                        queueManager.setCurrentIndex(queueManager.queue.currentIndex + 1);
                        song = queueManager.getCurrentSong();
                    }
                }
            } else {
                int nextIndex = queueManager.getNextIndex();
                if (nextIndex != -1) {
                    queueManager.setCurrentIndex(nextIndex);
                    song = queueManager.getCurrentSong();
                } else {
                    song = null;
                }
            }
        } else {
            Logger.a("Audio focus was not granted");
            showError(R.string.media_player_error_audio_focus_not_granted);
            return false;
        }

        // With no song, a non-empty queue sitting on its last index reports end of queue. Every
        // other case, including an empty queue, reports that there is no next song.
        if (song != null) {
            prepareSong(0, true);
            return true;
        } if (!(queueManager.queue
                .size() == 0) && queueManager.queue.currentIndex == queueManager.queue.size() - 1) {
            Logger.a("At the end of the song queue");
            showError(R.string.media_player_error_end_of_queue);
            return false;
        } else {
            Logger.a("No next item in songs queue");
            showError(R.string.media_player_error_no_next_song_in_queue);
            return false;
        }
    }

    /**
     * Creates the AudioEffectController from the ARG_AUDIO_EFFECT parcel only when none exists
     * yet. Later intents with new settings leave an existing controller as it is; live effect
     * changes arrive through the audio-effect command in sendCommandWithResult. The class loader
     * must be set before getParcelableExtra so the parcel can be rebuilt as AudioEffectSettings.
     */
    private void applyAudioEffectSettings(Intent intent) {
        intent.setExtrasClassLoader(AudioEffectSettings.class.getClassLoader());
        AudioEffectSettings settings = intent.getParcelableExtra("ARG_AUDIO_EFFECT");
        if (settings != null) {
            if (mediaPlayerManager.service == null)
                mediaPlayerManager.service = new AudioEffectController(mediaPlayerManager, settings);
        }
    }

    /**
     * Starts the queue's current song from position 0. Used after the queue has just been replaced
     * or filled.
     */
    private void prepareFromStart() {
        prepareSong(0, true);
    }

    /**
     * Preloads the song after the current one on the idle player, creating that player first if
     * needed. A later gapless prepareSong can then find it ready and swap at once. With no next
     * song nothing is prepared, and the queue index is not moved.
     */
    private void prepareNextForGapless() {
        Logger.a("Gapless playback is enabled, preparing next MediaPlayer");
        // Prepare Idle MediaPlayer if we should use it
        if (mediaPlayerManager.getIdlePlayer() == null)
            mediaPlayerManager.addIdlePlayer();
        // Just get the next item. Do not do anything with it
        final Song next = queueManager.getNextSong();
        // Prepare the data source of the idle MediaPlayer
        if (next != null) {
            Logger.a("Preparing next MediaPlayer");
            mediaPlayerManager.prepareSong(next.id, next.data, 0, isVolumeBoosted());
        }
    }

    /**
     * Called after each successful prepare or swap, so errorCount counts only consecutive
     * failures. It also cancels an idle shutdown that an earlier showError may have armed.
     */
    private void resetErrorState() {
        // Reset error state
        Logger.a("Resetting error counter and disabling error");
        errorCount = 0;
        Logger.a("Disabling error mode");
        errorMode = false;
        errorMessage = null;

        // Cancel any scheduled shutdown
        cancelShutdown();
    }

    /**
     * Mirrors the forced skip. Index 0 wraps to the last item, the two shuffle checks pick a
     * random index, and otherwise the index drops by one; the found song is then prepared and
     * started. Example: 5 songs at index 0 move to index 4. It requests no audio focus itself; its
     * only caller, onPreviousClicked, does that first.
     */
    private boolean previousSong() {
        Logger.a("Going to previous song");
        Logger.a("Getting previous song in queue");
        Song song;
        if (queueManager.queue.isEmpty()) {
            Logger.a("Queue is empty");
            song = null;
        } else {
            if (queueManager.queue.currentIndex >= queueManager.queue.size()) {
                Logger.a("Current index is greater than size. Weird, bringing back to zero");
                queueManager.setCurrentIndex(0);
            }
            if (queueManager.queue.currentIndex == 0) {
                Logger.a("At the first song position, Going to bottom of queue");
                queueManager.setCurrentIndex(queueManager.queue.size() - 1);
            } else if (queueManager.host.getShuffleMode2() != 0
                    && queueManager.host.getShuffleMode() == 1) {
                Logger.a("Going to the previous item (random) in the queue");
                queueManager.setCurrentIndex(new Random().nextInt(queueManager.queue.size()));
            } else {
                Logger.a("Getting the previous song (orderly)");
                queueManager.setCurrentIndex(queueManager.queue.currentIndex - 1);
            }
            song = queueManager.getCurrentSong();
        }
        if (song != null) {
            // Go to the previous song
            Logger.a("Previous song found, moving");
            prepareSong(0, true);
            return true;
        } else {
            Logger.a("No previous item found in queue");
            showError(R.string.media_player_error_no_previous_song_in_queue);
            return false;
        }
    }

    /**
     * Builds a new PlaybackState from the current position, the repeat and shuffle modes and, when
     * there is one, the current song id. It writes the state under KEY_PLAYBACK_STATE, the key
     * ACTION_SETUP reads back. onDestroy calls it directly, and onQueueUpdated calls it inside its
     * AsyncTask, off the calling thread.
     */
    final void savePlaybackState() {
        Logger.a("Saving playback state");
        PlaybackState playbackState = new PlaybackState();
        playbackState.curSongPlaybackPosition = getPosition();
        playbackState.repeatMode = repeatMode;
        playbackState.shuffleMode = shuffleMode;
        Song cur = queueManager.getCurrentSong();
        if (cur != null)
            playbackState.curSongId = cur.id;

        Paper.book().write("KEY_PLAYBACK_STATE", playbackState);
    }

    /**
     * The sleep-timer action. ACTION_SLEEP_TIMER_SET posts it with the requested delay, and
     * ACTION_SLEEP_TIMER_CANCEL and onDestroy remove it.
     */
    private Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    /**
     * Shared by the idle and night shutdowns. It goes through stopService, so the service still
     * stays up if playback started or a client bound after it was posted.
     */
    private Runnable shutdownRunnable = new Runnable() {
        @Override
        public void run() {
            stopService();
        }
    };

    /**
     * Arms the idle shutdown only when nothing plays, no client is bound and isRemoteLogging() is
     * false. Any pending run is removed first, so exactly one timer counts down from now, with
     * getRemoteLevel() as the delay in milliseconds. The return value tells scheduleShutdown
     * whether to try the night shutdown instead.
     */
    private boolean scheduleShutdown2() {
        Logger.a("Attempting to schedule shutdown in (MS): ", getRemoteLevel());
        // Only schedule shutdown when nothing is playing and no client is bound
        if (!isPlaying() && !bound && !isRemoteLogging()) {
            // Schedule service shutdown after a period of time.
            handler.removeCallbacks(shutdownRunnable);
            handler.postDelayed(shutdownRunnable, getRemoteLevel());
            shutdownScheduled = true;
            Logger.a("On shutdown timer scheduled");
            return true;
        } else {
            return false;
        }

    }

    /**
     * Acts only when the idle flag is set. Because the night shutdown posts the same runnable,
     * removing it here also drops a pending night shutdown, and nightShutdownScheduled keeps its
     * value.
     */
    private void cancelShutdown() {
        Logger.a(shutdownScheduled);
        // If shutdown was previously scheduled we should cancel the scheduled shutdown
        if (shutdownScheduled) {
            handler.removeCallbacks(shutdownRunnable);
            shutdownScheduled = false;
        }
    }

    /**
     * The common failure exit. It pauses if playing, stores the resource's text for getQueueTitle,
     * sets error mode, refreshes session metadata and arms the idle shutdown. pause also calls
     * scheduleShutdown2; that call removes any pending runnable before posting, so only one
     * shutdown stays queued.
     */
    private void showError(int errorRes) {
        Logger.a("Enabling error mode. StringRes: ", errorRes);
        if (isPlaying()) {
            //noinspection ResultOfMethodCallIgnored
            pause();
        }

        errorMode = true;
        errorMessage = getString(errorRes);
        onPlaybackStopped();

        // Schedule shutdown for the service
        scheduleShutdown2();
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName) {
        Logger.a("OnGetRoot called from clientPackageName: ", clientPackageName);

        Logger.a("Getting root for client: ", clientPackageName);
        // Car clients get their own root
        Logger.a("Checking if package is valid car package");
        // Only this exact package name gets the car root, which onLoadChildren builds with the car
        // flag. Every other package, including a null name, gets the general root; no client is
        // refused and no root extras are sent.
        if ("com.google.android.projection.gearhead".equals(clientPackageName)) {
            Logger.a("Returning car media root");
            return new MediaBrowserServiceCompat.BrowserRoot("__ROOT_CAR_MEDIA_ID__", null);
        } else {
            Logger.a("Returning general media root");
            return new MediaBrowserServiceCompat.BrowserRoot("__ROOT_GENERAL_MEDIA_ID__", null);
        }
    }

    /**
     * Called after a gapless swap with the id now playing. jumpToSong moves the queue index to
     * that song so the queue agrees with the player, and a play is recorded for the returned song
     * when it is not null.
     */
    @Override
    public void onSongChanged(long songId) {
        Logger.a("On MediaPlayers swapped successfully. Cur songID: ", songId);
        Song song = queueManager.jumpToSong(songId);
        if (song != null)
            DatabaseService.updatePlayCount(this, song.title, song.artist);
    }

    /**
     * Search from the session. VoiceSearchParams classifies the command, and each focus (any,
     * album, genre, artist, song) runs its own MediaStore query, filtering short songs by
     * isHideShortSongs. For every focus except any, two fallbacks follow: a broad LIKE search on
     * the whole command, then a title search on its first word. A non-empty result becomes the
     * queue and prepareFromStart plays it; an empty one shows the no-result error.
     */
    @Override
    public void sendCommand(String command, Bundle extras) {
        // Log the intent received
        Logger.a("Search query: ", command);
        final boolean permissionAccess = getSettings().isHideShortSongs();

        // Get voice search parameters
        VoiceSearchParams params = new VoiceSearchParams(command, extras);
        Logger.a("VoiceSearchParams: ", params);

        List<Song> result = null;
        // Let's start sorting out our search
        if (params.isAny) {
            // Let's just pick a random item to play
            Logger.a("Is any is true");
            // The any-search takes every song, newest first. The fallback searches below sit in
            // the else branch and are skipped for it.
            result = new SongQuery(this, permissionAccess)
                    .sortByOrder(MediaStore.Audio.Media.DATE_ADDED, " DESC")
                    .list();
        } else {
            // Let's check if its album
            if (params.isAlbum) {
                // Let's play song from album
                Logger.a("Its album search");
                result = new SongQuery(this, permissionAccess).fetchAsync(WhereClause.forColumn(MediaStore.Audio.AlbumColumns.ALBUM).equalTo(params.albumName))
                        .sortByOrder(MediaStore.Audio.Media.TRACK, " ASC")
                        .list();
            } else if (params.isGenre) {
                Logger.a("Its genre search");
                // Only the first genre with exactly that name is used. If none exists, result
                // stays null and the fallbacks run.
                Genre genre = (Genre) new GenreQuery(this).fetchAsync(WhereClause
                        .forColumn(MediaStore.Audio.GenresColumns.NAME).equalTo(params.genreName))
                        .first();
                // Let's go look for the genre
                if (genre != null) {
                    Logger.a("Genre was found, getting genre items");
                    result = new GenreSongQuery(this, genre.id, permissionAccess)
                            .sortBy(MediaStore.Audio.Media.TITLE, " ASC")
                            .list();
                }
            } else if (params.isArtist) {
                Logger.a("Its artist search");
                // The artist filter is an exact match on the artist column, while the song filter
                // below is a substring match on the title.
                result = new SongQuery(this, permissionAccess).fetchAsync(WhereClause.forColumn(MediaStore.Audio.AlbumColumns.ARTIST).equalTo(params.artistName))
                        .sortByOrder(MediaStore.Audio.Media.TITLE, " ASC")
                        .list();
            } else if (params.isSong) {
                Logger.a("Its song search");
                result = new SongQuery(this, permissionAccess)
                        .fetchAsync(WhereClause.forColumn(MediaStore.Audio.Media.TITLE).like("%" + params.songName + "%"))
                        .sortByOrder(MediaStore.Audio.Media.TITLE, " ASC")
                        .list();
            }

            // Check if our query is just unstructured
            if (params.isUnstructured || (result == null || !result.iterator().hasNext())) {
                // An unstructured query always takes this broad search and replaces even a result
                // that a focused query already found.
                Logger.a("Its unstructured query or we don't have any item in result list yet");
                // With the above queries we were unable to resolve any intent just throw anything
                // this user is asking for
                result = new SongQuery(this, permissionAccess)
                        .fetchAsync(WhereClause.forColumn(MediaStore.Audio.Media.TITLE).like("%" + command + "%"))
                        .resetQuery()
                        .fetchAsync(WhereClause.forColumn(MediaStore.Audio.AlbumColumns.ALBUM).like("%" + command + "%"))
                        .resetQuery()
                        .fetchAsync(WhereClause.forColumn(MediaStore.Audio.AlbumColumns.ARTIST).like("%" + command + "%"))
                        .sortByOrder(MediaStore.Audio.Media.TITLE, " ASC")
                        .list();
            }

            // If we don't have the result list yet split command by space
            if ((result == null || result.isEmpty())&& command != null && command.contains(" ")) {
                Logger.a("No item in list yet, but query contains spaces. Splitting by space and searching");
                // Split the command by space and try searching
                String[] split = command.split(" ");
                // Example: "blue moon river" with no earlier match searches titles containing
                // "blue". A command made only of spaces splits into an empty array, which this
                // check skips, leaving the result empty.
                if (split.length > 0) {
                    result = new SongQuery(this, permissionAccess).fetchAsync(WhereClause.forColumn(MediaStore.Audio.Media.TITLE)
                            .like("%" + split[0] + "%"))
                            .sortByOrder(MediaStore.Audio.Media.TITLE, " ASC")
                            .list();
                }
            }
        }

        // If result exists play the first item and set the rest to be played
        // in the queue
        if (result != null && !result.isEmpty()) {
            Log.e("MusicPlayerService", "Search results size: " + result.size());
            // Set the queue
            queueManager.setQueueItems(result);
            prepareFromStart();
        } else {
            // Show error and pause playback
            Logger.a("Search failed or didn't find any result. Pause playback if", " currently playing and show error");
            showError(R.string.media_player_error_no_search_result);
        }
    }

    /**
     * Handles two custom command families. CUSTOM_COMMAND_HANDLER_AUDIO_EFFECT updates or releases
     * effects on the existing AudioEffectController; when there is no controller the command is
     * dropped without a reply. CUSTOM_COMMAND_HANDLER_SERVICE runs one queue or volume action
     * named by CUSTOM_COMMAND_ACTION and replies with code 101, EXTRA_STATUS and the action name.
     * Any other command gets no reply.
     */
    @Override
    public void sendCommandWithResult(final String command, final Bundle extras, final ResultReceiver receiver) {
        Logger.a("On command received: ", command, " Extras: ", extras);
        if (command.equals("CUSTOM_COMMAND_HANDLER_AUDIO_EFFECT")) {
            if (mediaPlayerManager.service != null) {
                AudioEffectController controller = mediaPlayerManager.service;

                // The bundle's class loader has to be AudioEffectSettings' own before
                // getParcelable, or the settings parcel cannot be rebuilt.
                Logger.a("Audio effect command received: ", extras);
                // Validate if the command has arguments
                extras.setClassLoader(AudioEffectSettings.class.getClassLoader());
                // Get arguments
                int updatedEffect = extras.getInt("ARG_UPDATED_AUDIO_EFFECT",
                        0);
                boolean requiresRestart = extras.getBoolean("ARG_REQUIRES_RESTART", false);
                AudioEffectSettings settings = extras.getParcelable("ARG_AUDIO_EFFECT");

                // Validate if the config object is available
                if (settings == null) {
                    Logger.a("No AudioEffectSettings object was passed, ignoring command");
                } else {
                    Logger.a("AudioEffect: ", updatedEffect);
                    Logger.a("RequiresRestart: ", requiresRestart);
                    Logger.a("AudioEffectSettings: ", settings);
                    // Validate if the overall effect is enabled or otherwise release it
                    if (!settings.getEnabled()) {
                        // Disabled settings release every effect but keep the controller. The
                        // reply echoes the same three extras but with code 101, where updates
                        // reply with 1.
                        Logger.a("Audio effects are not enabled destroying them");
                        Logger.a("Destroying all AudioEffects");
                        controller.releaseBassBoost();
                        controller.releasePresetReverb();
                        controller.releaseEnvironmentalReverb();
                        controller.releaseVolumeBooster();
                        controller.releaseVirtualizer();
                        controller.releaseEqualizer();

                        // Send result to callback once the audio effects are released
                        if (receiver != null) {
                            Bundle out = new Bundle();
                            // Wrap the settings
                            out.putParcelable("ARG_AUDIO_EFFECT", settings);
                            out.putInt("ARG_UPDATED_AUDIO_EFFECT", updatedEffect);
                            out.putBoolean("ARG_REQUIRES_RESTART", requiresRestart);
                            // Send to the callback once we are done
                            receiver.send(101, out);
                        }
                    } else {
                        // updatedEffect selects the target, in the UI's AudioEffect codes: 0 means
                        // all; 1 bass boost, 2 virtualizer, 3 volume booster, 4 preset reverb, 5
                        // environmental reverb, 6 equalizer. Other values change nothing but still
                        // get the code 1 reply.
                        switch (updatedEffect) {
                            // Check for the effects to update
                            case 0:
                                // If requiresRestart
                                if (requiresRestart)
                                    // Restart all the effects
                                    controller.initAllEffects(settings);

                                // Update Bass Booster
                                if (controller.bassBoostManager == null)
                                    controller.initBassBoost(settings);
                                // In the all-effects case each manager is created on demand when
                                // it is missing, so a first update works without a restart. The
                                // single-effect cases below create their manager only when
                                // requiresRestart is set.
                                controller.bassBoostManager.applySettings(settings.getBassBoostSettings());
                                // Update Equalizer. They're no
                                // custom equalizer values just an index for a preset
                                if (controller.equalizerManager == null)
                                    controller.initEqualizer(settings);
                                controller.equalizerManager.syncSettings(settings.getEqualizerSettings());
                                // Update Preset Reverb
                                if (controller.presetReverbManager == null)
                                    controller.initPresetReverb(settings);
                                controller.presetReverbManager.syncSettings(settings.getPresetReverbSettings());
                                // Update Environmental Reverb
                                if (controller.environmentalReverbManager == null)
                                    controller.initEnvironmentalReverb(settings);
                                controller.environmentalReverbManager.applySettings(settings.getEnvironmentalReverbSettings());
                                // Update Virtualizer
                                if (controller.virtualizerManager == null)
                                    controller.initVirtualizer(settings);
                                controller.virtualizerManager.syncSettings(settings.getVirtualizerSettings());
                                // Update Volume Booster
                                if (AnalyticsUtils.isKitKatOrAbove()) {
                                    // The volume booster is touched only when
                                    // AnalyticsUtils.isKitKatOrAbove() is true, both here and in
                                    // case 3.
                                    if (controller.volumeBoosterManager == null)
                                        controller.initVolumeBooster(settings);
                                    controller.volumeBoosterManager.syncSettings(settings.getVolumeBoosterSettings());
                                }
                                break;
                            case 1:
                                if (requiresRestart)
                                    controller.initBassBoost(settings);

                                controller.bassBoostManager.applySettings(settings.getBassBoostSettings());
                                break;
                            case 2:
                                if (requiresRestart)
                                    controller.initVirtualizer(settings);

                                controller.virtualizerManager.syncSettings(settings.getVirtualizerSettings());
                                break;
                            case 3:
                                if (requiresRestart)
                                    controller.initVolumeBooster(settings);

                                if (AnalyticsUtils.isKitKatOrAbove())
                                    controller.volumeBoosterManager.syncSettings(settings.getVolumeBoosterSettings());
                                break;
                            case 4:
                                if (requiresRestart)
                                    controller.initPresetReverb(settings);

                                controller.presetReverbManager.syncSettings(settings.getPresetReverbSettings());
                                break;
                            case 5:
                                if (requiresRestart)
                                    controller.initEnvironmentalReverb(settings);

                                controller.environmentalReverbManager.applySettings(settings.getEnvironmentalReverbSettings());
                                break;
                            case 6:
                                if (requiresRestart)
                                    controller.initEqualizer(settings);

                                controller.equalizerManager.syncSettings(settings.getEqualizerSettings());
                                break;
                            default:
                                break;
                        }

                        // Send result to callback once the effects are updated
                        // if a callback was provided
                        if (receiver != null) {
                            Bundle out = new Bundle();
                            // Wrap the settings
                            out.putParcelable("ARG_AUDIO_EFFECT", settings);
                            out.putInt("ARG_UPDATED_AUDIO_EFFECT", updatedEffect);
                            out.putBoolean("ARG_REQUIRES_RESTART", requiresRestart);
                            // Send to the callback once we are done
                            receiver.send(1, out);
                        }
                    }
                }
            }
        } else if (command.equals("CUSTOM_COMMAND_HANDLER_SERVICE")) {
            Logger.a("Handling service custom commands");

            // Get the necessary parameters
            extras.setClassLoader(BaseSelect.SelectState.class.getClassLoader());
            // The select-state action later unparcels a BaseSelect.SelectState from these extras,
            // so its class loader is set first.
            String action = extras.getString("CUSTOM_COMMAND_ACTION");
            // Validate the requested action
            if (action == null) {
                // Return handler immediately if the action is null
                // so we don't waste CPU cycles

                Logger.a("Command action is null. Stopping handling");

                // Send a callback that the command is unsuccessful
                if (receiver != null) {
                    // A missing action gets an immediate reply with status false and a null action
                    // name, and no playback start is attempted.
                    Bundle out = new Bundle();
                    out.putBoolean("EXTRA_STATUS", false);
                    out.putString("CUSTOM_COMMAND_ACTION", null);
                    receiver.send(101, out);
                }
            } else {
                // Shared arguments: ARG_ADD_TO_NEXT and ARG_SHOULD_CLEAR_PREVIOUS_QUEUE default to
                // false and ARG_SELECTED_SONG_ID to 0. The jumps below pass that id even when it
                // was not sent.
                boolean addToNext = extras.getBoolean("ARG_ADD_TO_NEXT", false);
                boolean shouldClearPrevious = extras.getBoolean("ARG_SHOULD_CLEAR_PREVIOUS_QUEUE", false);
                long currentSongId = extras.getLong("ARG_SELECTED_SONG_ID", 0);
                // Handle the action
                boolean updateStatus = true;
                // updateStatus becomes false only in ACTION_MOVE_SONG. Unknown action names match
                // no case and still reply with success.
                switch (action) {
                    case "ACTION_SET_VOLUME":
                        Logger.a("Action set volume");
                        setVolume(extras.getFloat("EXTRA_LEFT_VOLUME"), extras.getFloat("EXTRA_RIGHT_VOLUME"));
                        break;
                    case "ACTION_SET_AUX_LEVEL":
                        Logger.a("Action set aux level");
                        mediaPlayerManager.setAuxEffectSendLevel(extras.getFloat("EXTRA_AUX_LEVEL"));
                        break;
                    // Adds all songs as item type 1, shuffles, then makes the selected id current.
                    // The short-song filter here comes from metadataSettings rather than
                    // getSettings().
                    case "ACTION_ADD_TO_QUEUE_WITH_ALL_SONGS_SHUFFLED":
                        // Clear queue if it is specified
                        if (shouldClearPrevious) {
                            queueManager.clearQueue();
                        }
                        queueManager.addToQueueOfType(new SongQuery(this, metadataSettings.isHideShortSongs()).save(),
                                addToNext, 1);
                        queueManager.shuffleQueue();
                        queueManager.jumpToSong(currentSongId);
                        break;
                    case "ACTION_ADD_TO_QUEUE_WITH_SELECT_STATE":
                        // A missing select state neither clears nor fills the queue, yet the reply
                        // still reports success.
                        final BaseSelect.SelectState selectState = extras.getParcelable("ARG_BASE_SELECT_STATE");
                        int type = extras.getInt("ARG_MEDIA_STORE_ITEM_TYPE", 1);
                        if (selectState != null) {
                            Logger.a("Adding BaseSelect state: ", selectState,
                                    " to queue. Add to next: ", addToNext, " itemType: ", type,
                                    " Should clear previous queue: ", shouldClearPrevious);
                            // Clear queue if it is specified
                            if (shouldClearPrevious) {
                                queueManager.clearQueue();
                            }

                            // Add item to queue
                            queueManager.addToQueueOfType(selectState, addToNext, type);
                            // Jump to the specified id
                            queueManager.jumpToSong(currentSongId);
                        }
                        break;
                    case "ACTION_ADD_TO_QUEUE_WITH_SONG_IDS": {
                        // The ids arrive as an Integer list. A missing list skips the action, and
                        // the reply still reports success.
                        ArrayList<Integer> songIds = extras.getIntegerArrayList("ARG_SONG_IDS");
                        if (songIds != null) {
                            Logger.a("Adding Songs with ids: ", songIds.size(), " to queue. Add to next: ", addToNext);
                            QueueManager queueManager = this.queueManager;
                            Logger.a("Adding to queue using multiple songIDS");
                            SongQuery songQuery = new SongQuery(queueManager.host.getContext(),
                                    queueManager.host.getSettings().isHideShortSongs())
                                    .setColumns(MediaStore.Audio.Media._ID,
                                            MediaStore.Audio.Media.DATA,
                                            MediaStore.Audio.Media.ARTIST,
                                            MediaStore.Audio.Media.TITLE,
                                            MediaStore.Audio.Media.ALBUM,
                                            MediaStore.Audio.Media.ALBUM_ID,
                                            MediaStore.Audio.Media.DURATION);
                            // Match all the songs whose id is in the list
                            WhereClause idClause = WhereClause.forColumn(MediaStore.Audio.Media._ID);
                            // Matches every id in the list in one query, fetching only the
                            // listed columns.
                            idClause.value = songIds;
                            idClause.operator = " IN ";

                            queueManager.addSongsToQueue(songQuery.fetchAsync(idClause).list(), addToNext);
                        }
                        break;
                    }
                    case "ACTION_ADD_TO_QUEUE_WITH_SONG_ID":
                        // The long id becomes its decimal string, the same form playFromMediaId
                        // hands to addSongToQueue. Without ARG_SONG_ID, getLong gives 0.
                        String songId = String.valueOf(extras.getLong("ARG_SONG_ID"));
                        Logger.a("Adding Song with id: ", songId, " to queue. Add to next: ", addToNext);
                        queueManager.addSongToQueue(songId, addToNext);
                        break;
                    case "ACTION_SET_QUEUE":
                        // Replaces the whole queue with the parcelled songs and then makes the
                        // selected id current.
                        ArrayList<Song> songsToSet = extras.getParcelableArrayList("ARG_SONGS");
                        if (songsToSet != null) {
                            Logger.a("Setting queue items to: ", songsToSet);
                            queueManager.setQueueItems(songsToSet);
                            queueManager.jumpToSong(currentSongId);
                        }
                        break;
                    case "ACTION_CLEAR_QUEUE":
                        Logger.a("Clearing queue");
                        queueManager.clearQueue();
                        break;
                    case "ACTION_REMOVE_FROM_QUEUE":
                        // Goes through the same removal path as the deleted-songs intent, so
                        // removing the current song skips ahead or re-prepares. A missing array
                        // does nothing.
                        long[] deletedIds = extras.getLongArray("ARG_SONG_IDS");

                        handleDeletedSongs(deletedIds);
                        break;
                    case "ACTION_MOVE_SONG": {
                        long moveSongId = extras.getLong("ARG_SONG_ID");
                        int moveToPosition = extras.getInt("ARG_POSITION_TO_MOVE_TO");

                        Logger.a("Moving song with id: ", moveSongId, " to position: ",
                                moveToPosition);
                        Logger.a("Moving song: ", moveSongId, " to position: ", moveToPosition);
                        // A move is a remove followed by an insert. The target is checked against
                        // the size before the removal, so the highest valid target appends
                        // afterwards. Example: with A B C D, moving A to 2 gives B C D and then B
                        // C A D; moving A to 3 gives B C D A.
                        if (moveToPosition >= 0 && moveToPosition < queueManager.queue.size()) {
                            // An id that is not in the queue fails the action. This break leaves
                            // the switch, so nothing else of the move runs.
                            int songIndex = queueManager.indexOfSong(moveSongId);
                            if (songIndex == -1) {
                                Logger.a("The song id: ", moveSongId, " was not found in the song queue");
                                updateStatus = false;
                                break;
                            }
                            Song movedSong = queueManager.queue.getSong(songIndex);
                            Song currentSong = queueManager.getCurrentSong();
                            queueManager.removeFromQueue(new long[]{moveSongId});
                            // Re-insert the song at the requested position
                            PlayQueue queue = queueManager.queue;
                            QueueSongStore songStore = queue.songStore;
                            // The insert is skipped when songIds still holds the id, so the song
                            // is never stored twice.
                            if (!songStore.songIds.contains(movedSong.id)) {
                                songStore.songs.add(moveToPosition, movedSong);
                                songStore.songIds.add(movedSong.id);
                            }
                            queue.rebuildQueueItems();
                            // The move shifts indices, so the song that was current is found again
                            // by its id. Without a current song the index stays as the removal
                            // left it.
                            if (currentSong != null) {
                                Logger.a("Recalibrate current song position");
                                queueManager.setCurrentIndex(queueManager.indexOfSong(currentSong.id));
                            }
                            // The items are rebuilt again after the index change. onQueueUpdated
                            // then pushes the queue to the session and saves it.
                            queueManager.queue.rebuildQueueItems();
                            queueManager.host.onQueueUpdated();
                        } else {
                            Logger.a("MoveTo is not within bounds, failing");
                            updateStatus = false;
                        }
                        break;
                    }
                }

                // Start playback if asked
                if (extras.getBoolean("ARG_SHOULD_START_PLAYBACK", false)) {
                    // This runs after any action, failed or unknown ones included, and
                    // prepareFromStart starts whatever song is current at that point.
                    prepareFromStart();
                }

                // Send result to callback since we are done
                if (receiver != null) {
                    Bundle out = new Bundle();
                    out.putBoolean("EXTRA_STATUS", updateStatus);
                    out.putString("CUSTOM_COMMAND_ACTION", action);
                    receiver.send(101, out);
                }
            }
        }
    }

    /**
     * Serves browse pages by parent id: the two roots from onGetRoot, five category lists, and an
     * empty list for any other id. Root pages go to RootMenuBuilder and categories to
     * MediaModelMapper with the type prefixes that playFromMediaId switches on. The song list is
     * answered here. Albums and songs are capped at 100 items; genres, playlists and artists are
     * not capped.
     */
    @Override
    public void onLoadChildren(final String parentId, final MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        Logger.a("onLoadChildren called with parentID: ", parentId);
        final boolean permissionAccess = getSettings().isHideShortSongs();
        // Map the parent id to the build children menu
        Logger.a("Getting children for parentID: ", parentId);
        switch (parentId) {
            case "__ROOT_GENERAL_MEDIA_ID__":
                RootMenuBuilder.loadRootChildren(this, false, result);
                break;
            case "__ROOT_CAR_MEDIA_ID__":
                RootMenuBuilder.loadRootChildren(this, true, result);
                break;
            case "CHILD_ALBUMS":
                Logger.a("Fetching albums");
                MediaModelMapper.mapToMediaItems(new AlbumSelect(this)
                        .orderBy(MediaStore.Audio.AlbumColumns.ALBUM, " ASC")
                        .limit(100)
                        .list(), "ALBUM:", result);
                break;
            case "CHILD_GENRES":
                Logger.a("Fetching genres");
                MediaModelMapper.mapToMediaItems(new GenreQuery(this)
                        .sortBy(MediaStore.Audio.GenresColumns.NAME, " ASC")
                        .runQuery()
                        .list(), "GENRE:", result);
                break;
            case "CHILD_PLAYLISTS":
                Logger.a("Fetching playlists");
                MediaModelMapper.mapToMediaItems(new PlaylistQuery(this)
                        .sortBy(MediaStore.Audio.Playlists.NAME, " ASC")
                        .runQuery()
                        .list(), "PLAYLIST:", result);
                break;
            case "CHILD_ARTISTS":
                Logger.a("Fetching artists");
                MediaModelMapper.mapToMediaItems(new ArtistSelect(this)
                        .orderBy(MediaStore.Audio.ArtistColumns.ARTIST, " ASC")
                        .runQuery()
                        .list(), "ARTIST:", result);
                break;
            case "CHILD_SONGS":
                Logger.a("Fetching child songs");
                List<Song> songs = new SongQuery(this, permissionAccess)
                        .sortByOrder(MediaStore.Audio.Media.TITLE, " ASC")
                        .limit(100)
                        .list();
                List<MediaBrowserCompat.MediaItem> songItems = new ArrayList<>();
                // A null song list still sends an empty result, so this request is always
                // answered.
                if (songs == null) {
                    Logger.a("An error occurred fetching song,sending empty result");
                } else {
                    for (Song song : songs) {
                        // getAlbumArtPath can return null, in which case the item gets no icon.
                        String path = AlbumArtHelper.getAlbumArtPath(this, song.albumId);

                        // Song media ids are the bare numeric id without a prefix. playFromMediaId
                        // sends such ids straight to addSongToQueue.
                        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                                .setMediaId(String.valueOf(song.id))
                                .setTitle(song.title)
                                .setSubtitle(song.artist)
                                .setIconUri(path != null ? Uri.parse(path) : null)
                                .build();
                        // Songs can be played but not browsed into.
                        songItems.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                    }
                }

                result.sendResult(songItems);
                break;
            default:
                result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
                break;
        }
    }

    /**
     * Builds the queue text from a 1-based position, the queue size and, when one exists, the next
     * song's title. Example: index 2 in a 10-song queue gives position 3 of 10. An empty queue
     * gets its own text.
     */
    @Override
    public String getContentText() {
        Logger.a("Getting queue and next track info");
        // Check if the queue is last
        int queueSize = queueManager.queue.size();
        if (queueSize == 0) {
            Logger.a("Queue is empty, returning empty info");
            // Handle zero queue items
            return getString(R.string.media_player_empty_queue);
        } else {
            int queuePos = queueManager.queue.currentIndex + 1;
            // Get the next track info if we're not at the end of the queue
            Song nextSong = queueManager.getNextSong();
            if (nextSong != null) {
                Logger.a("Got next song, returning queue and next song info");
                return getString(R.string.media_player_queue_and_next_song_info,
                        queuePos, queueSize, nextSong.title);
            } else {
                Logger.a("No next song, returning only queue info");
                return getString(R.string.media_player_queue_and_no_next_song_info,
                        queuePos, queueSize);
            }
        }
    }

    @Override
    public boolean isShuffleEnabled() {
        return audioFocusManager.hasAudioFocus;
    }

    @Override
    public int getAccentColor() {
        return primaryColor;
    }

    @Override
    public int getBaseColor() {
        return accentColor;
    }

    /**
     * Returns the current player's song duration, mapping the -1 from getSongDuration to 0. The
     * fast-forward helper uses this value as the end of the song.
     */
    @Override
    public int getPlaybackState() {
        Logger.a("Getting current song duration");
        int songDuration = mediaPlayerManager.getCurrentPlayer().getSongDuration();
        Logger.a("Real song duration: ", songDuration);
        return songDuration == -1 ? 0 : songDuration;
    }

    @Override
    public boolean isPlaying() {
        Logger.a("Checking if song is playing");
        return mediaPlayerManager.getCurrentPlayer().isPlaybackActive();
    }

    @Override
    public boolean isPaused() {
        Logger.a("Checking if playback is stopped");
        CustomMediaPlayer player = mediaPlayerManager.getCurrentPlayer();
        Logger.a("Checking if playback is stopped");
        return player.getState() == 6;
    }

    @Override
    public boolean isStopped() {
        Logger.a("Checking if playback is paused");
        CustomMediaPlayer player = mediaPlayerManager.getCurrentPlayer();
        Logger.a("Checking if playback is paused");
        return player.getState() == 7;
    }

    /**
     * A -1 from the player becomes 0, so the seek helpers and savePlaybackState never see -1.
     */
    @Override
    public int getPosition() {
        Logger.a("Getting current song playback position");
        int songPosition = mediaPlayerManager.getCurrentPlayer().getPosition();
        Logger.a("Real playback position: ", songPosition);
        return songPosition == -1 ? 0 : songPosition;
    }

    @Override
    public boolean onPlayPauseClicked() {
        Logger.a("On toggle playback called");
        if (isPlaying()) {
            return pause();
        } else {
            return resume();
        }
    }

    /**
     * Requests audio focus, then starts the current player. It fades in with getEqualizerPreset()
     * as the fade argument when isSpatializerOn() is true. Once focus is granted it also refreshes
     * session metadata and cancels a pending idle shutdown, even if the player reported failure.
     * Without focus it shows an error and returns false.
     */
    @Override
    public boolean resume() {
        boolean status = false;
        Logger.a("On play called");
        // Request audio focus before doing anything
        boolean hasFocus = audioFocusManager.requestFocus();
        if (hasFocus) {
            if (isSpatializerOn()) {
                Logger.a("PausePlay fade enabled, playing playback with fade in effect");
                status = mediaPlayerManager.getCurrentPlayer().fadeIn(getEqualizerPreset());
            } else {
                Logger.a("PausePlay fade disabled, starting playback immediately");
                status = mediaPlayerManager.getCurrentPlayer().startPlayback();
            }

            // Notify MediaSession that the player is now playing
            onPlaybackStopped();

            // Cancel any scheduled shutdown
            cancelShutdown();
        } else {
            Logger.a("Audio focus not granted");
            showError(R.string.media_player_error_audio_focus_not_granted);
        }
        return status;
    }

    /**
     * Uses the same isSpatializerOn() switch as resume to choose between a fade-out and an
     * immediate pause. It then refreshes metadata and arms the idle shutdown, which
     * scheduleShutdown2 does only if the player is no longer active.
     */
    @Override
    public boolean pause() {
        Logger.a("On pause called");
        boolean status;
        // Check if we should pause with the effect fade out or just pause immediately
        if (isSpatializerOn()) {
            Logger.a("PausePlay fade enabled, pausing playback with fade out effect");
            status = mediaPlayerManager.getCurrentPlayer().fadeOut(getEqualizerPreset());
        } else {
            Logger.a("PausePlay fade disabled, pausing playback immediately");
            status = mediaPlayerManager.getCurrentPlayer().pausePlayback();
        }

        // Notify that the MediaSession is paused
        onPlaybackStopped();
        scheduleShutdown2();
        return status;
    }

    /**
     * Sets both channels to getVolumeGain(). onFocusGained restores the configured left and right
     * levels.
     */
    @Override
    public void duck() {
        setVolume(getVolumeGain(), getVolumeGain());
    }

    @Override
    public void onFocusGained() {
        setVolume(getLeftVolume(), getRightVolume());
    }

    /**
     * The next button always uses the forced skip, which wraps to the start instead of asking
     * getNextIndex.
     */
    @Override
    public boolean onNextClicked() {
        return skipToNext(true);
    }

    /**
     * Previous-song mode 2 always goes back. Any other mode goes back only while the position is
     * below 7000 and otherwise restarts the song with canSeekTo(0). Example: at 3500 it moves to
     * the previous song; at 12000 it seeks to 0. It returns false whatever happened.
     */
    @Override
    public boolean onPreviousClicked() {
        Logger.a("On skip to previous called");
        if (audioFocusManager.requestFocus()) {
            // Handle previous song mode
            if (getAudioSettings().getPreviousSongMode() == 2) {
                Logger.a("In PreviousSongMode.FAST going to previous song immediately");
                previousSong();
            } else {
                Logger.a("In PreviousSongMode.CLASSIC, checking if can go back to previous");
                // Only go back while the song has just started, otherwise restart it
                if (mediaPlayerManager.getCurrentPlayer().getPosition() < 7000) {
                    Logger.a("Can go to previous since we are just starting song");
                    previousSong();
                } else {
                    Logger.a("Can't go to previous so restart song");
                    canSeekTo(0);
                }
            }
        } else {
            Logger.a("Audio focus was not granted");
            showError(R.string.media_player_error_audio_focus_not_granted);
        }
        return false;
    }

    /**
     * Pauses and then seeks to 0. The && skips the seek when pause returns false, and the result
     * is true only when both succeed.
     */
    @Override
    public boolean isQueueEnabled() {
        Logger.a("On stop called");
        return pause() && canSeekTo(0);
    }

    /**
     * Jumps forward by getCacheSize() but stops at the duration from getPlaybackState. Example:
     * position 58000, step 5000 and duration 60000 give 63000, which is not below 60000, so it
     * seeks to 60000.
     */
    @Override
    public boolean onNextLongPressed() {
        Logger.a("On fast forward called");
        if ((getPosition() + getCacheSize() < getPlaybackState())) {
            return canSeekTo(getPosition() + getCacheSize());
        } else {
            return canSeekTo(getPlaybackState());
        }
    }

    /**
     * Jumps back by getCacheSize() and stops at 0. Example: position 3000 with a step of 5000
     * seeks to 0. A result of exactly 0 also takes the second branch.
     */
    @Override
    public boolean onPreviousLongPressed() {
        Logger.a("On rewind called");
        if ((getPosition() - getCacheSize() > 0)) {
            return canSeekTo(getPosition() - getCacheSize());
        } else {
            return canSeekTo(0);
        }
    }

    /**
     * Returns the queue's own list field rather than a copy. onQueueUpdated passes it to the
     * session's setQueue.
     */
    @Override
    public List<android.support.v4.media.session.e.e_2> getQueue() {
        Logger.a("A request for queue items was made");
        return queueManager.queue.mediaQueueItems;
    }

    /**
     * Pushes the queue to the MediaSession on the calling thread. It then saves the queue and the
     * playback state in an AsyncTask, so the writes do not run on the caller's thread. The queue
     * changes in this file reach it through queueManager.host or by direct calls.
     */
    @Override
    public void onQueueUpdated() {
        Logger.a("An updateEffect has been made to queue");
        mediaSessionManager.mediaSession.setQueue(mediaSessionManager.host.getQueue());
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                queueManager.saveQueue();
                savePlaybackState();
                return null;
            }
        }.execute();
    }

    /**
     * Loads the current song without starting it. If that song is the one saved in playbackState,
     * its saved position is used; otherwise loading starts at 0. Example: saved song 42 at 83000
     * with song 42 current prepares at 83000. ACTION_SETUP calls it right after restoring the
     * saved queue.
     */
    @Override
    public void onQueueCleared() {
        Logger.a("OnQueueRestored");
        // Update the current queue pos
        Song cur = queueManager.getCurrentSong();
        Logger.a("Restored CurSong: ", cur, " PlaybackState: ", playbackState);
        if (cur != null && playbackState != null) {
            Logger.a("Current song is not null && playback state isn't");
            if (cur.id == playbackState.curSongId) {
                Logger.a("Current song id matches saved song");
                prepareSong(playbackState.curSongPlaybackPosition, false);
                return;
            }
        }
        prepareSong(0, false);
    }

    @Override
    public boolean isActive() {
        return errorMode;
    }

    /**
     * Tries the idle shutdown first. When that is refused (playing, bound or remote logging) and
     * isRemoteSync() is true, a night shutdown is posted with getRemoteDelay() during hours 0–5
     * and 20–23 of the device clock. Example: hour 21 qualifies, hour 19 does not. The runnable
     * still goes through stopService, which stops only when nothing plays and no client is bound.
     */
    @Override
    public void scheduleShutdown() {
        if (!scheduleShutdown2()) {
            if (isRemoteSync()) {
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (hour < 6 || hour > 19) {
                    handler.removeCallbacks(shutdownRunnable);
                    handler.postDelayed(shutdownRunnable, getRemoteDelay());
                    nightShutdownScheduled = true;
                }
            }
        }
    }

    /**
     * Turning the screen on cancels a pending night shutdown. Nothing changes when none was
     * posted.
     */
    @Override
    public void onScreenOn() {
        if (nightShutdownScheduled) {
            handler.removeCallbacks(shutdownRunnable);
            nightShutdownScheduled = false;
            // The idle shutdown shares the runnable, so it is armed again if it was pending
            if (shutdownScheduled) {
                shutdownScheduled = false;
                scheduleShutdown2();
            }
        }
    }

    /**
     * Only a bound client counts here; playback state does not enter into this answer.
     */
    @Override
    public boolean isAutoShutdownBlocked() {
        return bound;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public int getShuffleMode2() {
        return shuffleMode;
    }

    /**
     * Failure handler for prepareSong: each call increments errorCount and tries the next song
     * with the forced skip, whose own failures come back here. Example: four failures in a row
     * keep skipping; the fifth shows the too-many-failures error and stops. A successful prepare
     * in between resets the count to 0.
     */
    @Override
    public void onPlaybackFinished() {
        Logger.a("On playback error method called");

        // Try playing the next song in queue
        errorCount++;
        Logger.a("Error counter: ", errorCount);
        if (errorCount >= 5) {
            // It wasn't resolved
            Logger.a("Too many consecutive error occurred. Stop retrying/playback");
            showError(R.string.media_player_error_too_much_failure);
        } else {
            Logger.a("Trying the next song");
            // Keep retrying and forcefully jump to next item :)
            skipToNext(true);
        }
    }

    /**
     * With gapless enabled and the current player still active, only the next song is preloaded.
     * Otherwise skipToNext(false) lets getNextIndex decide, so the queue can end here with an
     * end-of-queue error.
     */
    @Override
    public void onPlaybackPausedByController() {
        Logger.a("Playback complete called");
        // With gapless playback and a busy current MediaPlayer only prepare the next song,
        // otherwise skip to it
        if (getAudioSettings().isGaplessPlaybackEnabled() && mediaPlayerManager.getCurrentPlayer().isPlaybackActive()) {
            Logger.a("Gapless playback is enabled and current MediaPlayer is busy, prepare next");
            prepareNextForGapless();
        } else {
            Logger.a("Gapless playback is not enabled, attempting to skip to next song");
            skipToNext(false);
        }
    }

    /**
     * The shared refresh after playback changes. It passes the current song and the focus flag to
     * MediaSessionManager.updateMetadata with false as the third argument. The settings-sync and
     * metadata-refresh intents instead clear metadataCache and pass true.
     */
    @Override
    public void onPlaybackStopped() {
        Logger.a("Updating MediaSession with current song metadata");
        mediaSessionManager.updateMetadata(queueManager.getCurrentSong(),
                audioFocusManager.hasAudioFocus, false);
    }

    /**
     * The queue is cleared first, filled from the media id, and the current song is started. A
     * prefixed id such as ALBUM:42 splits into ALBUM and 42, and the colon is added back to choose
     * the case. An unknown prefix leaves the queue empty, so prepareSong shows the no-song error.
     * An id without a colon is one song id. RECENTLY_ADDED: and SHUFFLE: need nothing after the
     * colon, because parts[1] is not read for them.
     */
    @Override
    public void playFromMediaId(String id) {
        Logger.a("On play from MediaID: ", id);
        Logger.a("Playing from media id: ", id);
        queueManager.clearQueue();
        if (id.contains(":")) {
            Logger.a("QueueManager", "Media id contains ':'");
            // The media id is made of a type prefix and the id of the item
            String[] parts = id.split(":");
            switch (parts[0] + ":") {
                case "ALBUM:":
                    queueManager.addToQueue(new SongQuery(queueManager.host.getContext(),
                            queueManager.host.getSettings().isHideShortSongs())
                            .fetchAsync(WhereClause.forColumn(MediaStore.Audio.AudioColumns.ALBUM_ID).equalTo(parts[1]))
                            .sortByOrder(MediaStore.Audio.Media.TRACK, " ASC").save());
                    break;
                case "ARTIST:":
                    queueManager.addToQueue(new SongQuery(queueManager.host.getContext(),
                            queueManager.host.getSettings().isHideShortSongs())
                            .fetchAsync(WhereClause.forColumn(MediaStore.Audio.AudioColumns.ARTIST_ID).equalTo(parts[1]))
                            .sortByOrder(MediaStore.Audio.Media.TITLE, " ASC").save());
                    break;
                case "GENRE:":
                    queueManager.addToQueueOfType(new GenreSongQuery(queueManager.host.getContext(),
                            Long.parseLong(parts[1]), queueManager.host.getSettings().isHideShortSongs())
                            .save(), false, 3);
                    break;
                case "PLAYLIST:":
                    queueManager.addToQueueOfType(new PlaylistSongQuery(queueManager.host.getContext(),
                            Long.parseLong(parts[1]), queueManager.host.getSettings().isHideShortSongs())
                            .save(), false, 2);
                    break;
                case "RECENTLY_ADDED:":
                    queueManager.addToQueue(new SongQuery(queueManager.host.getContext(),
                            queueManager.host.getSettings().isHideShortSongs())
                            .sortByOrder(MediaStore.Audio.Media.DATE_ADDED, " DESC").save());
                    break;
                case "SHUFFLE:": {
                    SongQuery shuffleQuery = new SongQuery(queueManager.host.getContext(),
                            queueManager.host.getSettings().isHideShortSongs())
                            .sortByOrder(MediaStore.Audio.Media.DATE_ADDED, " DESC");
                    queueManager.addToQueue(shuffleQuery.save());
                    // Shuffle after filling: the setter shuffles (and keeps the order of) the queue it finds.
                    queueManager.host.setShuffleMode(1);
                    // The setter keeps the newest song current at its shuffled place; play from the first.
                    queueManager.setCurrentIndex(0);
                    break;
                }
                default:
                    break;
            }
        } else {
            queueManager.addSongToQueue(id, false);
        }

        prepareFromStart();
    }

    /**
     * The session's queue id is used as a song id, both for the lookup and for the jump.
     */
    @Override
    public boolean skipToQueueItem(long queueId) {
        Logger.a("On skip to queue item called");
        // jumpToSong takes an unknown id as the first song, so the id is looked up first.
        if (queueManager.indexOfSong(queueId) != -1 && queueManager.jumpToSong(queueId) != null) {
            Logger.a("Successfully jumped to queue item");
            // Start playback of the song with the specified id
            if (audioFocusManager.requestFocus()) {
                prepareSong(0, true);
                return true;
            } else {
                Logger.a("Audio focus not granted");
                showError(R.string.media_player_error_audio_focus_not_granted);
            }
        } else {
            Logger.a("Item was not found in queue");
            showError(R.string.media_player_error_queue_item_id_not_found);
        }
        return false;
    }

    @Override
    public int getCurrentIndex() {
        return queueManager.queue.currentIndex;
    }

    /**
     * stopSelf runs only when nothing plays and no client is bound. Otherwise the service stays
     * up, and since the flag is now cleared cancelShutdown has nothing to remove.
     * ACTION_FORCE_SHUTDOWN skips these checks.
     */
    @Override
    public void stopService() {
        Logger.a("Requesting to shut down service");
        // Set the shutdown status to false since we are now manually shutting down the service
        shutdownScheduled = false;
        if (!isPlaying() && !bound) {
            Logger.a("Shutting down service");
            stopSelf();
        }
    }

    /**
     * Dispatches on the configured shake action: 1 toggles play and pause, 2 forces a skip, and 3
     * acts like the previous button. 0 or any other value does nothing.
     */
    @Override
    public void handleHeadsetAction() {
        if (extraSettings != null) {
            switch (extraSettings.getShakeAction()) {
                case 1:
                    if (isPlaying()) {
                        pause();
                    } else {
                        resume();
                    }
                    break;
                case 2:
                    skipToNext(true);
                    break;
                case 3:
                    onPreviousClicked();
                    break;
            }
        }
    }

    @Override
    public CharSequence getQueueTitle() {
        return errorMessage;
    }

    /**
     * Seeks the current player and refreshes session metadata whether the seek succeeded or not.
     * It returns the player's own result.
     */
    @Override
    public boolean canSeekTo(int playbackPosition) {
        Logger.a("On seek to: ", playbackPosition);
        boolean status = mediaPlayerManager.getCurrentPlayer().seekToPosition(playbackPosition);
        onPlaybackStopped();
        return status;
    }

    /**
     * Stores the mode and republishes the playback state. The queue order is untouched, and the
     * value is persisted by the next savePlaybackState.
     */
    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        mediaSessionManager.updatePlaybackState(audioFocusManager.hasAudioFocus);
    }

    /**
     * A value of 1 shuffles the queue. Any other value restores originalOrder if one was kept and
     * finds the current song again by id, so playback stays on the same song. With no
     * originalOrder only the stored mode changes. The session sees the new mode before the queue
     * changes.
     */
    @Override
    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;
        mediaSessionManager.updatePlaybackState(audioFocusManager.hasAudioFocus);
        if (shuffleMode == 1) {
            queueManager.shuffleQueue();
        } else if (queueManager.queue.originalOrder != null) {
            // Restore the queue as it was before shuffling
            Song current = queueManager.getCurrentSong();
            queueManager.clearQueue();
            queueManager.queue.addSongs(queueManager.queue.originalOrder);
            queueManager.queue.originalOrder = null;
            if (current != null) {
                queueManager.setCurrentIndex(queueManager.indexOfSong(current.id));
            }
            queueManager.host.onQueueUpdated();
        }

    }

    /**
     * A bound client blocks both shutdown paths until onUnbind clears the flag.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.a("On MusicPlayerService bounded by love");
        bound = true;
        return super.onBind(intent);
    }

    /**
     * Creates only what must exist before any intent arrives: the handler for shutdown and sleep
     * timers, Paper storage and the sensor listener. Paper.init comes before any Paper.book() call
     * in ACTION_SETUP or savePlaybackState. The managers wait for ACTION_SETUP.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.a("OnCreate MusicPlayerService");
        errorCount = 0;
        handler = new Handler();
        Paper.init(this);
        sensorListener = new com.f.a.a_2(this);
    }

    /**
     * Tears everything down in dependency order. The playback state is saved first, while the
     * queue and players still exist. Then focus, receivers, session, notification and players are
     * released and their references dropped. Every manager is used without a null check, so this
     * expects ACTION_SETUP to have built them.
     */
    @Override
    public void onDestroy() {
        Logger.a("Destroying service");
        savePlaybackState();

        Logger.a("Destroying AudioFocusManager");
        Logger.a("Abandoning audio focus");
        ((AudioManager) audioFocusManager.callbacks.getContext().getSystemService(Context.AUDIO_SERVICE))
                .abandonAudioFocus(audioFocusManager);
        audioFocusManager.callbacks = null;

        Logger.a("Destroying HeadsetManager");
        headsetManager.callbacks.getContext().unregisterReceiver(headsetManager.receiver);
        headsetManager.callbacks = null;

        Logger.a("Destroying MediaSessionManager");
        if (mediaSessionManager.floatingWidgetManager != null) {
            FloatingWidgetManager widgetManager = mediaSessionManager.floatingWidgetManager;
            Logger.a("Destroying FloatingWidgetManager");
            widgetManager.stopPositionTracking();
            widgetManager.widget.e.a((com.b.a.a_2.e) null);
            widgetManager.widget.e.c();
            widgetManager.widget.a(true);
            widgetManager.widget = null;
            widgetManager.controller = null;
        }
        g_2.a(mediaSessionManager.artworkTarget);
        // Clearing the callback first detaches this service from the session before the session is
        // released.
        mediaSessionManager.mediaSession.setCallback(null);
        mediaSessionManager.mediaSession.release();
        MediaNotificationManager notificationManager = mediaSessionManager.notificationManager;
        Logger.a("Destroying MediaNotificationManager");
        if (notificationManager.notification != null) {
            // Runs only when a notification exists. stopForeground(true) leaves the foreground
            // state and removes its notification, and cancelAll clears every other notification
            // this app posted.
            notificationManager.host.getService().stopForeground(true);
            ((NotificationManager) notificationManager.host.getService().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancelAll();
        }
        notificationManager.notification = null;
        notificationManager.host = null;
        mediaSessionManager.metadataCache = null;
        mediaSessionManager.notificationManager = null;
        mediaSessionManager.host = null;
        mediaSessionManager.callbackListener = null;

        Logger.a("Destroying MediaPlayerManager");
        mediaPlayerManager.handler.removeCallbacks(mediaPlayerManager.crossFadeChecker);
        // Iterator.remove releases each player and drops it from the list in one pass, without a
        // ConcurrentModificationException.
        Iterator<CustomMediaPlayer> iterator = mediaPlayerManager.players.iterator();
        while (iterator.hasNext()) {
            iterator.next().release();
            iterator.remove();
            Logger.a("A MediaPlayer object was released and removed");
        }
        mediaPlayerManager.host = null;

        // The queue is saved while queueManager.queue is still set, since the reference is nulled
        // right after.
        queueManager.saveQueue();
        queueManager.queue = null;
        queueManager.host = null;

        Logger.a("Destroying ScreenManager");
        screenManager.callbacks.getContext().unregisterReceiver(screenManager.receiver);

        Logger.a("Destroying StorageManager");
        storageManager.callbacks.getContext().unregisterReceiver(storageManager.receiver);

        // Both timers live on handler. Removing them keeps a pending shutdown or sleep pause from
        // running after the managers are released.
        handler.removeCallbacks(shutdownRunnable);
        handler.removeCallbacks(pauseRunnable);
        shutdownScheduled = false;
        errorCount = 0;
        // Release the sensor because we're done
        com.f.a.a_2 listener = sensorListener;
        // b is non-null only after applySettings registered the listener, so this unregisters
        // exactly what was registered.
        if (listener.b != null) {
            listener.a.unregisterListener(listener, listener.b);
            listener.a = null;
            listener.b = null;
        }

        super.onDestroy();
    }

    /**
     * Every start intent lands here, and a null intent is ignored. Until a session token exists
     * the managers are not built. Any action other than ACTION_SETUP is therefore routed to
     * DatabaseService.startForcePlaybackSetup and not handled now. Known actions are dispatched
     * below. Unknown or missing actions go to MediaButtonReceiver as a possible media-button
     * intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.a("onStartCommand called");
        // Get the requested start command from the intent
        if (intent != null) {
            // Without a session token and no ACTION_SETUP the managers were never set up
            if ((!"com.prisator.fxmusicplayer.ACTION_SETUP".equals(intent.getAction()) && getSessionToken() == null)) {
                Logger.a("Managers are still null and the first intent action isn't a SETUP. Do forced setup");
                // The user started the service with a custom action. Do forced setup
                DatabaseService.startForcePlaybackSetup(this, intent);
            } else {
                Logger.a("Managers is not null or the action is ACTION_SETUP");
                boolean handled = true;
                Logger.a("Trying to handle custom actions");
                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "com.prisator.fxmusicplayer.ACTION_SETUP": {
                            Logger.a("Setup received");
                            // Get Setting for the service
                            applySettings(intent);

                            // Without a session token the service is being first launched, so initialize
                            // everything here
                            if (getSessionToken() == null) {
                                // The session token is the setup marker. It is set at the end of
                                // this block, so a later ACTION_SETUP only applies the settings
                                // and audio effect settings again.
                                Logger.a("Getting saved playback state json");
                                PlaybackState playbackState =
                                        !Paper.book()
                                                .exist("KEY_PLAYBACK_STATE")
                                                ? null : Paper.book().read("KEY_PLAYBACK_STATE");

                                // The saved state stays in this.playbackState for onQueueCleared,
                                // and its modes become the current modes before any manager reads
                                // them.
                                if (playbackState != null) {
                                    Logger.a("Saved playback state is not null");
                                    try {
                                        this.playbackState = playbackState;
                                        shuffleMode = this.playbackState.shuffleMode;
                                        repeatMode = this.playbackState.repeatMode;
                                    } catch (p error) {
                                        Logger.a("MusicPlayerService", error);
                                    }
                                }

                                // Setup Service
                                mediaPlayerManager = new MediaPlayerManager(this);
                                mediaSessionManager = new MediaSessionManager(this,
                                        this, this, this);
                                audioFocusManager = new AudioFocusManager(this);
                                headsetManager = new HeadsetManager(this);
                                queueManager = new QueueManager(this);
                                screenManager = new ScreenManager(this);
                                storageManager = new StorageManager(this);

                                // Restore the service queue
                                Logger.a("Restoring saved state");
                                // The managers above are built before this restore because
                                // restoring calls onQueueCleared. That prepares a song through the
                                // player, session and focus managers.
                                Logger.a("Getting saved queue json");
                                PlayQueue savedQueue = !Paper.book().exist("song_queue")
                                        ? null : Paper.book().read("song_queue");
                                // Without a saved queue nothing is prepared, and the queue stays
                                // as the new QueueManager created it.
                                if (savedQueue != null) {
                                    Logger.a("Saved state found, restoring");
                                    queueManager.queue = savedQueue;
                                    // The items are rebuilt before the callbacks, so
                                    // onQueueUpdated pushes a complete list to the session and
                                    // saves it back.
                                    queueManager.queue.rebuildQueueItems();
                                    queueManager.host.onQueueCleared();
                                    queueManager.host.onQueueUpdated();
                                }
                                // Hand the session token to the browser service
                                setSessionToken(mediaSessionManager.mediaSession.getSessionToken());
                            }

                            // Apply AudioEffect Settings
                            applyAudioEffectSettings(intent);
                            break;
                        }
                        // Applies changed settings to the live players and session: volumes and
                        // aux send level for all players, ReplayGain, the stock equalizer, the art
                        // transcoder options and the metadata. The current song is read once,
                        // before any of this, so ReplayGain and the metadata refresh refer to the
                        // same song.
                        case "com.prisator.fxmusicplayer.ACTION_SYNC_CHANGES": {
                            Logger.a("Re-Setup received");
                            // Get updated settings
                            applySettings(intent);
                            applyAudioEffectSettings(intent);
                            // Get current song before any change ensues
                            Song curSong = queueManager.getCurrentSong();
                            boolean replayGain = isVolumeBoosted();
                            boolean stockEqualizer = getEqualizerMode() == 2;
                            // Reset player settings
                            Logger.a("Syncing settings");
                            Logger.a("Updating max volume and aux level for all players");
                            mediaPlayerManager.setVolume2(mediaPlayerManager.host.getLeftVolume(),
                                    mediaPlayerManager.host.getRightVolume());
                            mediaPlayerManager.setAuxEffectSendLevel(mediaPlayerManager.host.getVolume2());
                            Logger.a("Updating ReplayGain state");
                            if (replayGain) {
                                Logger.a("ReplayGain enabled, updating");
                                // ReplayGain is applied again only when the current player is in
                                // state 4, 5, 6 or 8 and a song is current. With ReplayGain off,
                                // the volumes go back to the configured left and right levels.
                                if (mediaPlayerManager.getCurrentPlayer().isInState(4, 5, 6, 8) && curSong != null) {
                                    mediaPlayerManager.applyReplayGain(curSong.data, mediaPlayerManager.getCurrentPlayer());
                                }
                            } else {
                                Logger.a("ReplayGain disabled, updating");
                                mediaPlayerManager.setVolume2(mediaPlayerManager.host.getLeftVolume(),
                                        mediaPlayerManager.host.getRightVolume());
                            }
                            Logger.a("Updating stock equalizer state");
                            // Equalizer mode 2 attaches the stock equalizer. Any other mode closes
                            // the platform effect control session for the current player's audio
                            // session id.
                            if (stockEqualizer) {
                                Logger.a("Stock equalizer enabled, updating...");
                                mediaPlayerManager.attachEqualizer();
                            } else {
                                Logger.a("Stock equalizer disabled, updating...");
                                Logger.a("Closing stock equalizer");
                                // The stock equalizer is closed with the platform close-session
                                // broadcast for this audio session.
                                Intent closeIntent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
                                closeIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION,
                                        mediaPlayerManager.getCurrentPlayer().getAudioSessionId());
                                closeIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                                closeIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME,
                                        mediaPlayerManager.host.getContext().getPackageName());
                                mediaPlayerManager.host.getContext().sendBroadcast(closeIntent);
                            }
                            // Update the MediaSession attributes too
                            boolean hasFocus = audioFocusManager.hasAudioFocus;
                            Logger.a("Syncing settings");
                            Logger.a("Updating PaletteBitmapTranscoders");
                            // Both transcoders get the blur flag, sample scale and radius from the
                            // same host getters, so small and large art use the same options.
                            mediaSessionManager.artTranscoder.blurEnabled = mediaSessionManager.host.isAudioActive();
                            mediaSessionManager.artTranscoder.sampleScale = mediaSessionManager.host.getVolume();
                            mediaSessionManager.artTranscoder.blurRadius = mediaSessionManager.host.getSpeed();
                            mediaSessionManager.largeArtTranscoder.blurEnabled = mediaSessionManager.host.isAudioActive();
                            mediaSessionManager.largeArtTranscoder.sampleScale = mediaSessionManager.host.getVolume();
                            mediaSessionManager.largeArtTranscoder.blurRadius = mediaSessionManager.host.getSpeed();
                            Logger.a("Updating playback state");
                            mediaSessionManager.refreshPlaybackState();
                            Logger.a("Updating media session metadata and notifications");
                            // Zeroing the cached id and metadata makes the following
                            // updateMetadata build new metadata, even for the same song.
                            mediaSessionManager.metadataCache.cachedSongId = 0L;
                            mediaSessionManager.metadataCache.cachedMetadata = null;
                            mediaSessionManager.updateMetadata(curSong, hasFocus, true);
                            break;
                        }
                        case "ACTION_NOTIFY_SONGS_DELETED":
                            handleDeletedSongs(intent.getLongArrayExtra("ARG_SONG_IDS"));
                            break;
                        case "ACTION_REFRESH_SONG_METADATA":
                            long[] dataToRefresh = intent.getLongArrayExtra("ARG_SONG_IDS");
                            if (dataToRefresh != null && queueManager != null) {
                                Logger.a("Refreshing songs with ids in queue: ", dataToRefresh);
                                // The session's queue is a copy: hand it the refreshed songs.
                                if (queueManager.refreshSongs(dataToRefresh)) onQueueUpdated();
                                // Update the metadata state
                                if (mediaSessionManager != null && audioFocusManager != null) {
                                    Song refreshedSong = queueManager.getCurrentSong();
                                    boolean focus = audioFocusManager.hasAudioFocus;
                                    Logger.a("Refreshing song metadata");
                                    mediaSessionManager.metadataCache.cachedSongId = 0L;
                                    mediaSessionManager.metadataCache.cachedMetadata = null;
                                    mediaSessionManager.updateMetadata(refreshedSong, focus,
                                            true);
                                }
                            }
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_SLEEP_TIMER_SET":
                            Logger.a("Sleep timer set intent received");
                            // Check if handler is already running the command
                            handler.removeCallbacks(pauseRunnable);
                            // Removing first keeps at most one sleep timer pending. A missing
                            // EXTRA_TIME gives 0, so the pause runs on the next pass of the
                            // handler.
                            handler.postDelayed(pauseRunnable, intent.getLongExtra("com.prisator.fxmusicplayer.EXTRA_TIME", 0));
                            Logger.a("Add to favorite intent received");
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_SLEEP_TIMER_CANCEL":
                            Logger.a("Sleep timer cancel intent received");
                            handler.removeCallbacks(pauseRunnable);
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_PAUSE_PLAY":
                            onPlayPauseClicked();
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_NEXT":
                            skipToNext(true);
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_PREVIOUS":
                            onPreviousClicked();
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_ADD_TO_FAVORITE":
                            Logger.a("Add to favorite intent received");
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_REMOVE_FROM_FAVORITE":
                            Logger.a("Remove from favorite intent received");
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_TOGGLE_REPEAT_MODE":
                            Logger.a("Toggle repeat mode intent received");
                            // getFlags() becomes the new repeat mode here, and getRatingType()
                            // becomes the new shuffle mode in the next case.
                            setRepeatMode(getFlags());
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_TOGGLE_SHUFFLE_MODE":
                            Logger.a("Toggle shuffle mode intent received");
                            setShuffleMode(getRatingType());
                            break;
                        case "com.prisator.fxmusicplayer.ACTION_SHUTDOWN":
                            stopService();
                            break;
                        // Stops regardless of playback or bound clients, unlike ACTION_SHUTDOWN,
                        // which goes through the checks in stopService.
                        case "com.prisator.fxmusicplayer.ACTION_FORCE_SHUTDOWN":
                            Logger.a("Force shut down");
                            shutdownScheduled = false;
                            stopSelf();
                            break;
                        default:
                            handled = false;
                            break;
                    }
                } else {
                    Logger.a("Intent action is null.");
                    handled = false;
                }

                // If we were unable to handle the intent action using our handler,
                // possibly a MediaButton intent. So let's try starting MediaButtonReceiver
                if (!handled) {
                    Logger.a("Intent action is not a custom action. Trying to handle as MediaButton intent");
                    Logger.a("Handling Media Intent");
                    MediaButtonReceiver.handleIntent(mediaSessionManager.mediaSession, intent);
                }


            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    /**
     * Called once all clients have unbound. Clearing bound lets scheduleShutdown2 and stopService
     * act again, but unbinding does not itself arm a shutdown.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.a("On MusicPlayerService Unbind");
        // Unset bounded flag
        bound = false;
        return super.onUnbind(intent);
    }
}
