/*
 * Keeps a current CustomMediaPlayer and, once addIdlePlayer runs, an idle one that prepareSong
 * loads with the next song, so playback can hand over between them. Volume, aux effect and send
 * level changes go to every player in the list, so the idle player sounds the same when it takes
 * over. crossFadeChecker is posted on the handler when playback starts and polls once a second;
 * near the song's end it calls crossFade, which swaps the two roles and fades or switches.
 * applyReplayGain turns cached tag gains into a capped linear volume for the prepared player. A
 * dead media server replaces the failed player with a fresh one of the same role.
 */
package com.prisator.fxmusicplayer.playback.components.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.os.Handler;

import com.prisator.fxmusicplayer.playback.effect.AudioEffectController;
import com.prisator.fxmusicplayer.playback.effect.PlayerManager;
import com.prisator.fxmusicplayer.playback.engine.player.replaygain.MetadataReader;
import com.prisator.fxmusicplayer.playback.engine.player.replaygain.ReplayGainCache;
import com.prisator.fxmusicplayer.playback.engine.player.replaygain.ReplayGainCache.ReplayGainValues;
import com.prisator.fxmusicplayer.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MediaPlayerManager implements PlayerManager, CustomMediaPlayer.PlayerListener {

    public Handler handler;
    public PlayerController host;
    public AudioEffectController service;
    /**
     * Roles are held by each player's current flag, not by list position, so getCurrentPlayer and
     * getIdlePlayer scan the list each time.
     */
    public List<CustomMediaPlayer> players;

    /**
     * Effect id attached to every newly created player; stays 0 until setAudioSessionId stores
     * one.
     */
    private int auxEffectId = 0;
    private ReplayGainHelper replayGainHelper;

    public MediaPlayerManager(PlayerController host) {
        this.host = host;
        this.handler = new Handler();
        this.players = new ArrayList<>(2);
        this.replayGainHelper = new ReplayGainHelper(this.host);

        // Creating the first and current MediaPlayer
        this.createCurrentPlayer();
    }

    /**
     * The new player gets the host's left and right volumes, the stored aux effect and the host's
     * send level before it joins the list.
     */
    private void createCurrentPlayer() {
        CustomMediaPlayer player = CustomMediaPlayer.create(this,  this.host.getLeftVolume(), this.host.getRightVolume());
        player.setCurrentPlayer(true);
        player.attachEffect(this.auxEffectId);
        player.setAuxEffectSendLevel(this.host.getVolume2());
        this.players.add(player);

        // Equalizer mode 2 hands the session to the stock equalizer
        if (this.host.getEqualizerMode() == 2) {
            this.attachEqualizer();
        }
    }

    @Override
    public final int getAudioSessionId3() {
        return this.getCurrentPlayer().getAudioSessionId();
    }

    public final void setAuxEffectSendLevel(float level) {
        for (CustomMediaPlayer player : this.players) {
            player.setAuxEffectSendLevel(level);
        }
    }

    /**
     * Writes the same max volumes that applyReplayGain sets, so this overwrites any per-song
     * ReplayGain level on all players.
     */
    public final void setVolume2(float left, float right) {
        for (CustomMediaPlayer player : this.players) {
            player.setMaxVolumes(left, right);
        }
    }

    @Override
    public final void setAudioSessionId(int id) {
        this.auxEffectId = id;
        this.getCurrentPlayer().attachEffect(id);

        // With an idle player present, the send level of every player is forced to 1; with only
        // the current player it is left unchanged.
        if (this.getIdlePlayer() != null) {
            this.getIdlePlayer().attachEffect(id);
            this.setAuxEffectSendLevel(1f);
        }
    }

    /**
     * Picks a gain in dB from the path's tags and the host's flags, converts it with 10^(dB/20)
     * and clamps it to 0..1, so positive gains can only reach full volume. With isCrossfadeEnabled
     * the album gain wins over the track gain; with isPlaylistAvailable the track gain wins and
     * overrides the first choice. Example: adjust -6 gives 10^-0.3, about 0.50.
     */
    public final void applyReplayGain(String path, CustomMediaPlayer player) {
        float volume = 0.0f;
        ReplayGainHelper helper = this.replayGainHelper;
        ReplayGainCache cache = helper.cache;

        // Tags are read once per path and cached; a null path is cached under a placeholder key
        if (path == null) {
            path = "//null\\";
        }
        ReplayGainValues replayGainValues = cache.entries.get(path);
        if (replayGainValues == null) {
            new MetadataReader();
            HashMap tags = MetadataReader.readTags(path);
            replayGainValues = cache.new ReplayGainValues();
            // Only the first value of each tag is used.
            if (tags.containsKey("REPLAYGAIN_TRACK_GAIN")) {
                replayGainValues.trackGain = ReplayGainCache.parseGain((String) ((ArrayList) tags.get("REPLAYGAIN_TRACK_GAIN"))
                        .get(0));
            }
            if (tags.containsKey("REPLAYGAIN_ALBUM_GAIN")) {
                replayGainValues.albumGain = ReplayGainCache.parseGain((String) ((ArrayList) tags.get("REPLAYGAIN_ALBUM_GAIN"))
                        .get(0));
            }
            // R128 gains are stored in 1/256 dB units
            if (tags.containsKey("R128_BASTP_BASE_GAIN")) {
                replayGainValues.baseGain = ReplayGainCache.parseGain((String) ((ArrayList) tags.get("R128_BASTP_BASE_GAIN"))
                        .get(0)) / 256.0f + 0.0f;
            }
            if (tags.containsKey("R128_TRACK_GAIN")) {
                // Assigned after the REPLAYGAIN track tag, so an R128 track gain replaces it.
                // Example: "-512" gives -2 + 5 = 3 dB.
                replayGainValues.trackGain = ReplayGainCache.parseGain((String) ((ArrayList) tags.get("R128_TRACK_GAIN"))
                        .get(0)) / 256.0f + 5.0f;
            }
            if (tags.containsKey("R128_ALBUM_GAIN")) {
                replayGainValues.albumGain = ReplayGainCache.parseGain((String) ((ArrayList) tags.get("R128_ALBUM_GAIN"))
                        .get(0)) / 256.0f + 5.0f;
            }
            cache.entries.put(path, replayGainValues);
        }

        float adjust = 0;

        if (helper.host.isCrossfadeEnabled()) {
            // ReplayGain for album is enabled
            if (replayGainValues.trackGain != 0) {
                adjust = replayGainValues.trackGain;
            }
            if (replayGainValues.albumGain != 0) {
                adjust = replayGainValues.albumGain;
            }
        }

        if (helper.host.isPlaylistAvailable() || helper.host.isCrossfadeEnabled() && adjust == 0) {
            // Song ReplayGain is enabled or (Album ReplayGain is enabled and adjust is zero)
            if (replayGainValues.albumGain != 0) {
                adjust = replayGainValues.albumGain;
            }
            if (replayGainValues.trackGain != 0) {
                adjust = replayGainValues.trackGain;
            }
        }

        // baseGain only chooses between these two branches; its value is never added to adjust.
        // Example fallback: getAudioSessionId2() of 100 gives -5 dB, about 0.56. Example bump:
        // getSeekPosition() of 100 adds 25 * 2 / 10 = 5 dB.
        if (adjust == 0 && replayGainValues.baseGain == 0) {
            // No ReplayGain value found
            adjust = (helper.host.getAudioSessionId2() - 150) / 10.0f;
        } else {
            // Song has some ReplayGain info, applying bump
            adjust = (helper.host.getSeekPosition() - 75) * 2 / 10.0f + adjust;
        }

        if (!helper.host.isCrossfadeEnabled() && !helper.host.isPlaylistAvailable()) {
            // ReplayGain feature is disabled
            adjust = 0;
        }

        float result = (float) Math.pow(10, (adjust / 20.0f));

        volume = 1.0f * result;

        if (volume > 1.0f) {
            // Exceeded max volume
            volume = 1.0f;
        } else if (volume < 0.0f) {
            // Below min volume
            volume = 0.0f;
        }

        player.setMaxVolumes(volume, volume);
    }

    /**
     * Returns false when there is no idle player or its preparation fails. ReplayGain is applied
     * only to the idle player after success, so the current player's level is untouched.
     */
    public final boolean prepareSong(long songId, String path, int limit, boolean replayGain) {
        CustomMediaPlayer player = this.getIdlePlayer();
        boolean success = false;

        if (player != null) {
            success = player.prepareSong(songId, limit);
        }

        if (replayGain && success) {
            this.applyReplayGain(path, player);
        }

        return success;
    }

    /**
     * Every path ends in host.onPlaybackFinished and the method always returns true.
     */
    @Override
    public final boolean onError2(CustomMediaPlayer player, int what, int extra) {
        Logger.log("MediaPlayerManager", "Music Server Error what: ", String.valueOf(what), " extra: ", String.valueOf(extra));

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                if (player.isCurrentPlayer()) {
                    // Replace the current MediaPlayer with a fresh one
                    Iterator<CustomMediaPlayer> iterator = this.players.iterator();
                    while (iterator.hasNext()) {
                        player = iterator.next();
                        if (player.isCurrentPlayer()) {
                            player.release();
                            iterator.remove();
                            break;
                        }
                    }
                    // The replacement is built through createCurrentPlayer, so it gets the stored
                    // aux effect again and, in equalizer mode 2, a new equalizer broadcast.
                    this.createCurrentPlayer();
                } else {
                    // Replace the idle MediaPlayer, if there is one besides the current
                    if (this.players.size() == 1) {
                        // Only one MediaPlayer in list, no idle one to remove
                    } else {
                        Iterator<CustomMediaPlayer> iterator = this.players.iterator();
                        while (iterator.hasNext()) {
                            player = iterator.next();
                            if (!player.isCurrentPlayer()) {
                                player.release();
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // Runs even when the list held only one player, leaving the list with a
                    // current and an idle player.
                    this.addIdlePlayer();
                }
                this.host.onPlaybackFinished();
                break;
            default:
                // Each extra code leads to the same call; the cases only name the codes.
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        this.host.onPlaybackFinished();
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        this.host.onPlaybackFinished();
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        this.host.onPlaybackFinished();
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        this.host.onPlaybackFinished();
                        break;
                    default:
                        this.host.onPlaybackFinished();
                        break;
                }
                break;
        }

        return true;
    }

    @Override
    public final Context getContext() {
        return this.host.getContext();
    }

    @Override
    public final void onVolumeChanged(int volume) {
        this.host.canSeekTo(volume);
    }

    @Override
    public final int getMinVolume() {
        return this.host.getFadeInDuration();
    }

    /**
     * Proceeds only if an idle player exists and isInState reports state 4; otherwise it returns
     * false and crossFadeChecker retries a second later. Roles are swapped before any fading, so
     * getCurrentPlayer already returns the incoming player.
     */
    public final boolean crossFade(int duration) {
        CustomMediaPlayer current = this.getCurrentPlayer();
        CustomMediaPlayer idle = this.getIdlePlayer();

        if (idle != null && idle.isInState(new int[]{4})) {
            // Making current player idle and idle one current
            current.setCurrentPlayer(false);
            idle.setCurrentPlayer(true);

            if (this.host.isRepeatEnabled()) {
                // A getFadeOutDuration() of 2 picks fade-in/fade-out; any other value picks merge.
                if (this.host.getFadeOutDuration() == 2) {
                    // FadeInFadeOut style
                    current.fadeOut(duration);
                    idle.fadeIn(duration);
                } else {
                    // Merge style: only fade out the current song if it is still far from its end
                    idle.startPlayback();
                    // Example: with duration 5000 and song duration 200000, the outgoing player is
                    // faded only if its position is below 195000; otherwise it plays on to its
                    // end.
                    if (current.getPosition() < current.getSongDuration() - duration) {
                        current.fadeOut(duration);
                    }
                }
            } else {
                // With isRepeatEnabled false the switch is immediate: pause the old player and
                // start the new one, with no fade.
                current.pausePlayback();
                idle.startPlayback();
            }

            this.host.onSongChanged(idle.songId);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onCompletion2() {
        this.host.onPlaybackPausedByController();
    }

    @Override
    public final void onPlaybackStarted() {
        // Starts the polling loop; onPlaybackPaused removes it again.
        this.handler.post(this.crossFadeChecker);
    }

    @Override
    public final void onPlaybackPaused() {
        this.handler.removeCallbacks(this.crossFadeChecker);
    }

    @Override
    public final void onFadeInComplete() {
        this.host.onPlaybackStopped();
    }

    @Override
    public final void onFadeOutComplete() {
        this.host.onPlaybackStopped();
    }

    /**
     * Requires a non-empty list; if no player is flagged current, the first one is promoted. An
     * empty list makes get(0) throw.
     */
    public final CustomMediaPlayer getCurrentPlayer() {
        for (CustomMediaPlayer player : this.players) {
            if (player.isCurrentPlayer()) {
                return player;
            }
        }

        // Current MediaPlayer not found in list, making first item the current one
        CustomMediaPlayer player = this.players.get(0);
        player.setCurrentPlayer(true);
        return player;
    }

    /**
     * Returns null when only the current player exists.
     */
    public final CustomMediaPlayer getIdlePlayer() {
        for (CustomMediaPlayer player : this.players) {
            if (!player.isCurrentPlayer()) {
                return player;
            }
        }
        return null;
    }

    /**
     * The new player copies the current player's audio session id, but only when isInState reports
     * state 1 right after creation.
     */
    public final void addIdlePlayer() {
        if (this.players.size() == 2) {
            // There is an additional MediaPlayer, no need to create more
        } else {
            CustomMediaPlayer player = CustomMediaPlayer.create(this, this.host.getLeftVolume(), this.host.getRightVolume());
            player.setCurrentPlayer(false);
            int id = this.getCurrentPlayer().getAudioSessionId();
            if (player.isInState(new int[]{1})) {
                player.setAudioSessionId(id);
            }
            player.attachEffect(this.auxEffectId);
            player.setAuxEffectSendLevel(this.host.getVolume2());
            this.players.add(player);
        }
    }

    /**
     * Sends the standard Android audio-effect open-session broadcast for the current player's
     * session id, tagged as music and with this app's package name.
     */
    public final void attachEqualizer() {
        Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, this.getCurrentPlayer().getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, this.host.getContext().getPackageName());
        this.host.getContext().sendBroadcast(intent);
    }

    /**
     * Example: with getDuration() 240000 and getPlaybackState2() 8000, the cross-fade starts once
     * the position reaches 232000 and crossFade is called with 8000. A successful cross-fade ends
     * the loop; a failed one retries after 1000.
     */
    public final Runnable crossFadeChecker = new Runnable() {
        @Override
        public final void run() {
            if (MediaPlayerManager.this.getCurrentPlayer().isPlaybackActive()) {
                int diff = MediaPlayerManager.this.getCurrentPlayer().getDuration() - MediaPlayerManager.this.host.getPlaybackState2();
                if (MediaPlayerManager.this.getCurrentPlayer().getCurrentPosition() >= diff) {
                    // Song has reached cross fade duration
                    if (MediaPlayerManager.this.crossFade(MediaPlayerManager.this.host.getPlaybackState2())) {
                        MediaPlayerManager.this.handler.removeCallbacks(this);
                    } else {
                        MediaPlayerManager.this.handler.postDelayed(this, 1000);
                    }
                } else {
                    MediaPlayerManager.this.handler.postDelayed(this, 1000);
                }
            } else {
                // Playback is paused, no need to continue checking
                MediaPlayerManager.this.handler.removeCallbacks(this);
            }
        }
    };
}
