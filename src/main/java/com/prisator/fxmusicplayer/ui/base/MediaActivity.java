/*
 * Ties an activity to MusicPlayerService through a media browser and a session controller, and
 * turns playback and queue requests into controller calls. getEffectSettings starts the service
 * with setup extras and builds the browser on connectionCallback; when that callback's a() finds
 * the browser ready, it builds mediaController from the session token, and getLeftVolume pushes
 * the current metadata, state and queue into the update methods before handing sessionCallback to
 * the controller. Each method that uses the controller checks isConnected first and returns false
 * or null when that fails. Queue edits go as CUSTOM_COMMAND_HANDLER_SERVICE commands whose bundle
 * names the action under CUSTOM_COMMAND_ACTION, and replies come back on handler p through
 * CommandResultReceiver. onStart and onStop pass sessionCallback to and from the controller, and
 * onDestroy clears the connection before dropping both callbacks.
 */
package com.prisator.fxmusicplayer.ui.base;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.j;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.m;
import android.widget.Toast;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.ui.playbackcontrols.PlaybackControlsFragment;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** The BaseMediaActivity handles the connection to the music service and the playback and queue commands */
public abstract class MediaActivity extends AdsBillingActivity
        implements SongActionListener, PlaybackControlsFragment.PlaybackControlsListener {

    /**
     * Set only in connectionCallback's a() and cleared in showSongInfoNotFound; isConnected needs
     * it non-null, so it is null before the first connection and again after a teardown.
     */
    public android.support.v4.media.session.c_2 mediaController;
    private PlaybackControlsFragment playbackControlsFragment;
    /**
     * getEffectSettings replaces this with a new instance on each call, which happens once in
     * onCreate and again on the single retry after a suspension.
     */
    private android.support.v4.media.a_2 mediaBrowser;
    /**
     * Every browser built in getEffectSettings gets this same object, so retries survives the
     * browser being replaced during a reconnect.
     */
    private android.support.v4.media.a_2.b_2 connectionCallback = new android.support.v4.media.a_2.b_2() {

        // Counts reconnect attempts since the last successful connection: a first suspension moves
        // it from 0 to 1 and reconnects, a second suspension before a new connection does nothing,
        // and a() puts it back to 0.
        private int retries = 0;

        @Override
        public final void a() {
            super.a();

            // reset retry count
            retries = 0;

            // The controller is built only while the browser reports a() true and the activity
            // isn't destroyed.
            if (mediaBrowser != null && mediaBrowser.a() && !MediaActivity.this.isDestroyed()) {
                android.support.v4.media.session.e.g token = mediaBrowser.b.f();
                try {
                    mediaController = new android.support.v4.media.session.c_2(MediaActivity.this, token);
                    // Current metadata, state and queue reach the UI, and sessionCallback is
                    // attached, before subclasses get onSessionConnected.
                    getLeftVolume();
                    onSessionConnected();
                } catch (RemoteException e) {
                    Logger.logException("BaseMediaActivity", e);
                    Toast.makeText(MediaActivity.this, R.string.error_conn_music_service, Toast.LENGTH_LONG).show();
                }
            } else {
                // Destroyed while connecting: release the binding that onDestroy could not.
                showSongInfoNotFound();
            }
        }

        @Override
        public final void b() {
            super.b();
            Logger.log("BaseMediaActivity", "OnConnectionSuspended");
            // try to reconnect once
            if (retries == 0) {
                retries++;
                // The order matters: the session callback is detached and showSongInfoNotFound
                // runs while mediaBrowser still holds the old instance, and only then does
                // getEffectSettings restart the service and replace it.
                getRightVolume();
                showSongInfoNotFound();
                getEffectSettings();
            }
        }

        @Override
        public final void c() {
            super.c();
            Logger.log("BaseMediaActivity", "OnConnectionFailed");
            // The Service has refused our connection
        }
    };
    private ToastRunnable toastRunnable;
    /**
     * Routes queue, metadata and playback-state changes from the session into updateQueue,
     * updateMetadata and updatePlaybackState. It is nulled in onDestroy, after which getLeftVolume
     * and getRightVolume throw IllegalArgumentException if reached while connected.
     */
    private android.support.v4.media.session.c_2.a_2 sessionCallback = new android.support.v4.media.session.c_2.a_2() {

        @Override
        public final void a() {
            Object[] logArgs = {"On session destroyed"};
        }

        @Override
        public final void a(String event) {
            Object[] logArgs = {"On session event: ", event};
        }

        @Override
        public final void a(List<android.support.v4.media.session.MediaSessionCompat.QueueItem> newQueue) {
            updateQueue(newQueue);
        }

        @Override
        public final void b() {
            Object[] logArgs = {"On extras changed"};
        }

        @Override
        public final void a(j metadata) {
            updateMetadata(metadata);
        }

        @Override
        public final void a(m state) {
            updatePlaybackState(state);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastRunnable = new ToastRunnable();
        // Connecting starts here, once per activity instance; onStart only reattaches the session
        // callback when a connection already exists.
        getEffectSettings();
    }

    @Override
    public void onDestroy() {
        // Runs while both callbacks are still set and also clears mediaController; the callbacks
        // are dropped only afterwards.
        showSongInfoNotFound();
        sessionCallback = null;
        connectionCallback = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Looked up again on every start; it is null when the layout lacks
        // R.id.playback_controls_fragment, and each later use checks for that.
        playbackControlsFragment = (PlaybackControlsFragment)
                e_().a(R.id.playback_controls_fragment);

        // getCurrentMetadata is null both when disconnected and when the session has no metadata,
        // so getAuxLevel runs in either case.
        if (getCurrentMetadata() == null) {
            getAuxLevel();
        }
        // Has an effect only when already connected, for example after a stop and start; on the
        // first start the connection callback does this instead.
        getLeftVolume();
    }

    @Override
    protected void onStop() {
        // Detaches sessionCallback before stopping, as the counterpart of the getLeftVolume call
        // in onStart.
        getRightVolume();
        super.onStop();
    }

    /**
     * Hook that runs after mediaController is built and the current state has been pushed; empty
     * here, for subclasses to override.
     */
    protected void onSessionConnected() {
    }

    /**
     * Whether the media browser and the media controller are connected
     */
    public final boolean isConnected() {
        // All three parts are required, so a browser that still exists after showSongInfoNotFound
        // cleared the controller counts as disconnected.
        return mediaBrowser != null && mediaBrowser.a() && mediaController != null;
    }

    /**
     * Returns the current metadata, or null if not connected
     */
    public final j getCurrentMetadata() {
        return isConnected() ? mediaController.c() : null;
    }

    /**
     * Returns the current playback state, or null if not connected
     */
    public final m getPlaybackState() {
        return isConnected() ? mediaController.b() : null;
    }

    /**
     * Returns the current queue, or null if not connected
     */
    public final List<android.support.v4.media.session.MediaSessionCompat.QueueItem> getQueue() {
        return isConnected() ? mediaController.d() : null;
    }

    /**
     * Skips to the next track
     */
    public final boolean skipToNext() {
        if (isConnected()) {
            mediaController.a().d();
            return true;
        }
        return false;
    }

    /**
     * Skips to the previous track
     */
    public final boolean skipToPrevious() {
        if (isConnected()) {
            mediaController.a().f();
            return true;
        }
        return false;
    }

    /**
     * Toggles repeat mode
     */
    public final boolean toggleRepeat() {
        if (isConnected()) {
            mediaController.a().a("ACTION_CUSTOM_TOGGLE_REPEAT_MODE");
            return true;
        }
        return false;
    }

    /**
     * Toggles shuffle mode
     */
    public final boolean toggleShuffle() {
        if (isConnected()) {
            mediaController.a().a(    "ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE" );
            return true;
        }
        return false;
    }

    /**
     * Pauses playback if it is playing, otherwise starts it
     */
    public final boolean playPause() {
        // Null when disconnected, which makes this return false without sending anything.
        m state = getPlaybackState();

        if (state != null) {
            // Any state.a other than STATE_PLAYING, such as paused, stopped or error, takes the
            // a() branch.
            if (state.a == PlaybackStateCompat.STATE_PLAYING) {
                if (isConnected()) {
                    mediaController.a().b();
                    return true;
                }
            } else {
                if (isConnected()) {
                    mediaController.a().a();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Fast forwards playback
     */
    public final boolean fastForward() {
        if (isConnected()) {
            mediaController.a().c();
            return true;
        }
        return false;
    }

    /**
     * Rewinds playback
     */
    public final boolean rewind() {
        if (isConnected()) {
            mediaController.a().e();
            return true;
        }
        return false;
    }

    /**
     * Sends the current settings to the service
     */
    public final boolean syncSettings() {

        // clear existing settings so changes are reflected in following service call.
        FxPlayerApplication.clearSettingsCache();
        // Goes to the service by intent rather than through the controller, so it works and
        // returns true even when not connected.
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.prisator.fxmusicplayer.ACTION_SYNC_CHANGES");
        intent.putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", FxPlayerApplication.getSettingsJson());
        startService(intent);

        return true;
    }


    /**
     * Seeks to the given position
     */
    public final boolean skipToPos(long skipPos) {
        // skipPos is handed to the controller unchanged, with no range check.
        if (isConnected()) {
            mediaController.a().b(skipPos);
            return true;
        }
        return false;
    }

    /**
     * Moves a queue item to the given position
     */
    public final boolean moveQueueItem(long songId, int posToMoveTo) {
        if (isConnected()) {
            Bundle bundle = new Bundle();
            bundle.putString("CUSTOM_COMMAND_ACTION", "ACTION_MOVE_SONG");
            bundle.putLong("ARG_SONG_ID", songId);
            bundle.putInt("ARG_POSITION_TO_MOVE_TO", posToMoveTo);
            // A null callback means the service's reply is received on p and then dropped.
            mediaController.a("CUSTOM_COMMAND_HANDLER_SERVICE", bundle, new CommandResultReceiver(p, null));
            return true;
        }

        return false;
    }

    /**
     * Replaces the queue with the songs of the given select state and starts playback
     */
    @Override
    public final boolean handleSongAction(BaseSelect.SelectState selectState, int mediaStoreItemType,
                                          long selectedSongId,
                                          SongActionListener.ResultListener resultListener) {
        // The wrapper lets callers pass a null resultListener; a reply is forwarded only when one
        // was given.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(String command, boolean value) {
                if (resultListener != null) {
                    resultListener.onResult(command, value);
                }
            }
        };
        Object[] logArgs = {"Adding BaseSelect.State: ", selectState, " to queue. AddToNext: ", false, " Play " +
                "immediately: ", true, "Item type: ", mediaStoreItemType};
        if (isConnected()) {
            Bundle bundle = new Bundle();
            // Clears the previous queue, appends instead of inserting next, and asks the service
            // to start playback at selectedSongId.
            bundle.putString("CUSTOM_COMMAND_ACTION", "ACTION_ADD_TO_QUEUE_WITH_SELECT_STATE");
            bundle.putParcelable("ARG_BASE_SELECT_STATE", selectState);
            bundle.putBoolean("ARG_ADD_TO_NEXT", false);
            bundle.putInt("ARG_MEDIA_STORE_ITEM_TYPE", mediaStoreItemType);
            bundle.putLong("ARG_SELECTED_SONG_ID", selectedSongId);
            bundle.putBoolean("ARG_SHOULD_CLEAR_PREVIOUS_QUEUE", true);
            bundle.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
            mediaController.a("CUSTOM_COMMAND_HANDLER_SERVICE", bundle, new CommandResultReceiver
                    (p, resultCallback));
            return true;
        }
        return false;
    }

    /**
     * To start playback of all songs shuffled, should be triggered from within UI
     */
    public final boolean addAllSongsShuffledToQueue(ResultCallback callback) {
        if (isConnected()) {
            Bundle bundle = new Bundle();
            bundle.putString("CUSTOM_COMMAND_ACTION", "ACTION_ADD_TO_QUEUE_WITH_ALL_SONGS_SHUFFLED");
            bundle.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
            // callback may be null, in which case CommandResultReceiver ignores the reply.
            mediaController.a("CUSTOM_COMMAND_HANDLER_SERVICE", bundle,
                    new CommandResultReceiver(p, callback));
            return true;
        }
        return false;
    }

    /**
     * Sends a custom command to the media session
     */
    public final boolean sendCustomCommand(String command, Bundle bundle, ResultReceiver resultReceiver) {
        // Lets callers send any command and bundle; the same isConnected gate applies as for the
        // built-in commands.
        if (isConnected()) {
            mediaController.a(command, bundle, resultReceiver);
            return true;
        }
        return false;
    }

    /**
     * Sets the queue to the given songs and starts playback
     */
    @Override
    public final boolean handleSongsById(ArrayList<Song> songs, long selectedSongId, SongActionListener.ResultListener resultListener) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(String command, boolean value) {
                if (resultListener != null) {
                    resultListener.onResult(command, value);
                }
            }
        };
        Object[] logArgs = {"Adding songs: ", songs, " to queue. Play immediately: ", true, "SelectedSong: ",
                selectedSongId};
        // The songs themselves travel as a parcelable list, so the service needs no lookup by id.
        if (isConnected()) {
            Bundle bundle = new Bundle();
            bundle.putString("CUSTOM_COMMAND_ACTION", "ACTION_SET_QUEUE");
            bundle.putParcelableArrayList("ARG_SONGS", songs);
            bundle.putLong("ARG_SELECTED_SONG_ID", selectedSongId);
            bundle.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
            mediaController.a("CUSTOM_COMMAND_HANDLER_SERVICE", bundle, new
                    CommandResultReceiver(p, resultCallback));
            return true;
        }
        return false;
    }

    /**
     * Adds the given songs to the queue without starting playback
     */
    @Override
    public final boolean handleSongList(List<Song> songList, boolean addToNext,
                                        SongActionListener.ResultListener resultListener) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(String command, boolean value) {
                if (resultListener != null) {
                    resultListener.onResult(command, value);
                }
            }
        };
        if (isConnected()) {
            // Each long song id is cast to int so the list fits putIntegerArrayList; an empty
            // songList still sends an empty list.
            ArrayList<Integer> longArray = new ArrayList<>();
            for (int i = 0; i < songList.size(); i++) {
                longArray.add((int) songList.get(i).id);
            }

            Bundle bundle = new Bundle();
            bundle.putString("CUSTOM_COMMAND_ACTION", "ACTION_ADD_TO_QUEUE_WITH_SONG_IDS");
            bundle.putIntegerArrayList("ARG_SONG_IDS", longArray);
            bundle.putBoolean("ARG_ADD_TO_NEXT", addToNext);
            // Unlike the other add commands, this one only changes the queue and leaves playback
            // as it is.
            bundle.putBoolean("ARG_SHOULD_START_PLAYBACK", false);
            mediaController.a("CUSTOM_COMMAND_HANDLER_SERVICE", bundle, new CommandResultReceiver
                    (p, resultCallback));
            return true;
        }
        return false;
    }

    /**
     * Runs a fragment transaction on the controls fragment only when the fragment exists and q_3
     * is false; called when metadata is missing and on a playback error.
     */
    private void getAuxLevel() {
        if (playbackControlsFragment != null && !q_3) {
            e_().a().b(playbackControlsFragment).c();
        }
    }


    /**
     * To remove an item from the queue
     */
    public final boolean removeFromQueue(long... songIds) {
        if (isConnected()) {
            Bundle bundle = new Bundle();
            bundle.putString("CUSTOM_COMMAND_ACTION", "ACTION_REMOVE_FROM_QUEUE");
            // The varargs reach the service as one long array, and an empty call still sends the
            // command.
            bundle.putLongArray("ARG_SONG_IDS", songIds);
            mediaController.a("CUSTOM_COMMAND_HANDLER_SERVICE", bundle, new
                    CommandResultReceiver(p, null));
            return true;
        }
        return false;
    }

    @Override
    public final void onPlayPauseRequested() {
        playPause();
    }

    @Override
    public final void onControlsClicked() {
        EqualizerLauncher.launch(this);
    }

    /**
     * Empty by default; subclasses override it to show queue changes.
     */
    protected void updateQueue(List<android.support.v4.media.session.MediaSessionCompat.QueueItem> newQueue) {

    }

    /**
     * With metadata, runs the animated transaction on the controls fragment and passes the
     * metadata on; with null, calls getAuxLevel instead. Nothing happens when the fragment is
     * absent.
     */
    protected void updateMetadata(android.support.v4.media.MediaMetadataCompat metadata) {
        if (playbackControlsFragment != null) {
            if (metadata != null) {
                if (playbackControlsFragment != null && !q_3) {
                    e_().a().a(R.anim.slide_in_from_bottom,
                            R.anim.slide_out_to_bottom).c(playbackControlsFragment).c();
                }
                playbackControlsFragment.updateMetadata(metadata);
            } else {
                getAuxLevel();
            }
        }
    }

    protected void updatePlaybackState(PlaybackStateCompat state) {
        if (state != null) {
            if (playbackControlsFragment != null) {
                playbackControlsFragment.updatePlaybackState(state);
            }
            switch (state.a) {
                case PlaybackStateCompat.STATE_ERROR:
                    getAuxLevel();
                    // The text of state.g becomes the message. Removing before posting keeps a
                    // single pending toast: two errors 200 ms apart show one toast, with the
                    // second message, about 500 ms after the second error.
                    toastRunnable.message = state.g.toString();
                    p.removeCallbacks(toastRunnable);
                    p.postDelayed(toastRunnable, 500);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears mediaController so isConnected turns false, then calls d() on the browser's b;
     * skipped when the browser is missing or its a() is false. Used by onDestroy, by the
     * suspension retry and by a connection that arrives after destroy.
     */
    private void showSongInfoNotFound() {

        if (mediaBrowser != null && mediaBrowser.a()) {
            // to remove observers
            mediaController = null;

            mediaBrowser.b.d();

        }
    }

    /**
     * Starts MusicPlayerService with ACTION_SETUP and the audio-effect and settings extras, then
     * builds a new browser on the shared connectionCallback.
     */
    private void getEffectSettings() {
        Intent intentAction = new Intent(this, MusicPlayerService.class);
        intentAction.setAction("com.prisator.fxmusicplayer.ACTION_SETUP");
        intentAction.putExtra("ARG_AUDIO_EFFECT", FxPlayerApplication.getAudioEffectSettings());
        intentAction.putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", FxPlayerApplication.getSettingsJson());

        startService(intentAction);

        mediaBrowser = new android.support.v4.media.a_2(this, new ComponentName(this, MusicPlayerService.class),
                connectionCallback);

        // start connecting to media service
        mediaBrowser.b.c();
    }

    /**
     * Pushes the controller's current metadata, playback state and queue through the update
     * methods, so the UI matches before any change arrives. Then hands sessionCallback to the
     * controller with a Handler on the calling thread's looper. Returns false and does nothing
     * else when disconnected.
     */
    private boolean getLeftVolume() {
        if (isConnected()) {
            updateMetadata(mediaController.c());
            updatePlaybackState(mediaController.b());
            updateQueue(mediaController.d());
            if (sessionCallback == null) {
                throw new IllegalArgumentException("callback cannot be null");
            }
            Handler callbackHandler = new Handler();
            mediaController.a.a(sessionCallback, callbackHandler);
            return true;
        } else {
            Object[] logArgs1 = {"Can't register Media Callback"};
        }
        return false;
    }

    /**
     * Passes sessionCallback to the controller's one-argument a; called from onStop and the
     * suspension retry, and returns false without acting when disconnected.
     */
    private boolean getRightVolume() {
        if (isConnected()) {
            if (sessionCallback == null) {
                throw new IllegalArgumentException("callback cannot be null");
            }
            mediaController.a.a(sessionCallback);
            return true;
        } else {
            Object[] logArgs1 = {"Can't unregister Media Callback"};
        }
        return false;
    }

    /**
     * Receives the command name and status that CommandResultReceiver reads from a service reply.
     */
    public interface ResultCallback {
        void onResult(String command, boolean value);
    }

    /**
     * A single reused instance, so removeCallbacks in updatePlaybackState can cancel a pending
     * toast before the next one is posted; message is overwritten each time.
     */
    private final class ToastRunnable implements Runnable {
        String message;

        @Override
        public final void run() {
            // q_3 is checked when the toast runs, which can be up to 500 ms after it was posted.
            if (!q_3) {
                Toast.makeText(MediaActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private final class CommandResultReceiver extends ResultReceiver {

        private ResultCallback callback;

        /**
         * The handler decides which thread onReceiveResult runs on; every caller here passes p.
         */
        CommandResultReceiver(Handler handler, ResultCallback callback) {
            super(handler);
            this.callback = callback;
        }

        @Override
        protected final void onReceiveResult(int resultCode, Bundle resultData) {
            // Replies for commands sent with a null callback end here without effect.
            if (callback != null) {
                callback.onResult(resultData.getString("CUSTOM_COMMAND_ACTION"),
                        resultData.getBoolean("EXTRA_STATUS"));
            }
        }
    }
}
