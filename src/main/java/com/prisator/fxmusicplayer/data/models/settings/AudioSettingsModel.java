/*
 * Realm-persisted audio and playback preferences: replay gain, channel and duck volumes, equalizer
 * and effect levels, gapless and cross-fade, pause/play fades, headset, Bluetooth and audio-focus
 * reactions, and queue modes. Every field is private and is reached through a plain getter and
 * setter pair. No setter checks ranges or keeps one field in step with another, so callers own all
 * validation. On an instance managed by Realm the setters must run inside a write transaction. A
 * freshly created object holds Java defaults (false, 0, 0.0f) until it is set.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import io.realm.RealmObject;

public class AudioSettingsModel extends RealmObject {

    //ReplayGain
    private boolean isReplayGainSongEnabled;
    /**
     * The song and album flags are separate fields; enabling one does not clear the other, so both
     * can be true at once.
     */
    private boolean isReplayGainAlbumEnabled;

    /**
     * Integer adjustments stored as given; this class fixes no unit or sign, and either value may
     * be negative.
     */
    private int replayGainBump;
    private int replayGainUntaggedDeBump;

    /**
     * Left and right maxima are independent floats with no clamping, so unequal values are kept as
     * set; a new object has both at 0.0f.
     */
    private float maxLeftVolume;
    private float maxRightVolume;
    /**
     * Like the other volumes, this is a float that is stored without a range check.
     */
    private float duckVolume;

    private float auxEffectSendLevel;

    /**
     * Stored as a bare int with no constants in this class, so its meaning lies with the code that
     * reads it.
     */
    private int equalizerType;

    private boolean isGaplessPlaybackEnabled;

    private boolean isCrossFadeEnabled;

    /**
     * crossFadeDurationMS and manualCrossFadeDurationMS are independent, and calling
     * setCrossFadeEnabled(false) leaves both durations stored unchanged.
     */
    private int crossFadeDurationMS;
    private int crossFadeStyle;

    private int manualCrossFadeDurationMS;

    /**
     * As with cross-fade, the fade flag and its duration are separate fields, so the duration
     * survives the flag being turned off and on again.
     */
    private boolean isPausePlayFadeEnabled;

    private int pausePlayFadeDurationMS;

    /**
     * Unlike the float volume fields above, this is an int, so it cannot hold a fraction such as
     * 0.5.
     */
    private int minFadeIVolume;

    /**
     * One value serves both directions; there is no separate rewind field and fast-forward field.
     */
    private int rewindFastForwardTimeMS;

    /**
     * This flag and the next five (noisy audio, wired and Bluetooth connect, restart after a
     * headset pause) are independent booleans; for example, pausing on Bluetooth disconnect can be
     * true while starting on Bluetooth connect is false.
     */
    private boolean pauseWhenBluetoothA2dpDisconnectedEnabled;
    private boolean pauseWhenWiredHeadsetDisconnectedEnabled;

    private boolean pauseWhenAudioBecomesNoisyEnabled;

    private boolean startWhenWiredHeadsetConnectedEnabled;

    private boolean startIfPlaybackPausedByHeadsetDisconnectEnabled;
    private boolean startWhenBluetoothA2dpConnectedEnabled;

    /**
     * The three audio-focus flags are independent, so resuming on focus gain can be enabled while
     * reacting to focus loss is off.
     */
    private boolean canResumeWhenAudioFocusGained;

    private boolean shouldReactToAudioFocusLoss;
    private boolean shouldReactToAudioFocusCanDuck;

    /**
     * Nothing here ties this flag to the song and album replay gain flags above, so it can be true
     * while both of those are false.
     */
    private boolean shouldApplyReplayGain;

    //Queue & playback
    private int repeatMode;

    /**
     * shuffleMode and the repeatMode above share names with PlaybackState's public int fields, but
     * nothing here copies values between the two classes.
     */
    private int shuffleMode;
    /**
     * Kept apart from shuffleMode, so changing the mode leaves the style as it was.
     */
    private int shuffleStyle;

    /**
     * Like the other mode fields, this is an int whose allowed values are not defined in this
     * class.
     */
    private int previousSongMode;

    public boolean isPauseWhenBluetoothA2dpDisconnectedEnabled() {
        return pauseWhenBluetoothA2dpDisconnectedEnabled;
    }

    public boolean isPauseWhenWiredHeadsetDisconnectedEnabled() {
        return pauseWhenWiredHeadsetDisconnectedEnabled;
    }

    public boolean isStartWhenWiredHeadsetConnectedEnabled() {
        return startWhenWiredHeadsetConnectedEnabled;
    }

    public boolean isPauseWhenAudioBecomesNoisyEnabled() {
        return pauseWhenAudioBecomesNoisyEnabled;
    }

    public boolean isStartIfPlaybackPausedByHeadsetDisconnectEnabled() {
        return startIfPlaybackPausedByHeadsetDisconnectEnabled;
    }

    public int getPreviousSongMode() {
        return previousSongMode;
    }

    /**
     * Stores the value as given; there is no clamp to 0..1 or to any other range.
     */
    public void setDuckVolume(float duckVolume) {
        this.duckVolume = duckVolume;
    }

    public void setManualCrossFadeDurationMS(int manualCrossFadeDurationMS) {
        this.manualCrossFadeDurationMS = manualCrossFadeDurationMS;
    }

    public void setGaplessPlaybackEnabled(boolean gaplessPlaybackEnabled) {
        isGaplessPlaybackEnabled = gaplessPlaybackEnabled;
    }

    public boolean isGaplessPlaybackEnabled() {
        return isGaplessPlaybackEnabled;
    }

    public void setMaxRightVolume(float maxRightVolume) {
        this.maxRightVolume = maxRightVolume;
    }

    public void setPausePlayFadeDurationMS(int pausePlayFadeDurationMS) {
        this.pausePlayFadeDurationMS = pausePlayFadeDurationMS;
    }

    public void setShouldApplyReplayGain(boolean shouldApplyReplayGain) {
        this.shouldApplyReplayGain = shouldApplyReplayGain;
    }

    public boolean isShouldApplyReplayGain() {
        return shouldApplyReplayGain;
    }

    public int getManualCrossFadeDurationMS() {
        return manualCrossFadeDurationMS;
    }

    public void setMaxLeftVolume(float maxLeftVolume) {
        this.maxLeftVolume = maxLeftVolume;
    }

    public void setRewindFastForwardTimeMS(int rewindFastForwardTimeMS) {
        this.rewindFastForwardTimeMS = rewindFastForwardTimeMS;
    }

    public void setPausePlayFadeEnabled(boolean pausePlayFadeEnabled) {
        isPausePlayFadeEnabled = pausePlayFadeEnabled;
    }

    public void setAuxEffectSendLevel(float auxEffectSendLevel) {
        this.auxEffectSendLevel = auxEffectSendLevel;
    }

    public void setCrossFadeDurationMS(int crossFadeDurationMS) {
        this.crossFadeDurationMS = crossFadeDurationMS;
    }

    public void setCrossFadeEnabled(boolean crossFadeEnabled) {
        isCrossFadeEnabled = crossFadeEnabled;
    }

    public boolean isPausePlayFadeEnabled() {
        return isPausePlayFadeEnabled;
    }

    public int getPausePlayFadeDurationMS() {
        return pausePlayFadeDurationMS;
    }

    public void setReplayGainBump(int replayGainBump) {
        this.replayGainBump = replayGainBump;
    }

    public void setReplayGainSongEnabled(boolean replayGainSongEnabled) {
        isReplayGainSongEnabled = replayGainSongEnabled;
    }

    public int getRewindFastForwardTimeMS() {
        return rewindFastForwardTimeMS;
    }

    public void setReplayGainUntaggedDeBump(int replayGainUntaggedDeBump) {
        this.replayGainUntaggedDeBump = replayGainUntaggedDeBump;
    }

    public void setReplayGainAlbumEnabled(boolean replayGainAlbumEnabled) {
        isReplayGainAlbumEnabled = replayGainAlbumEnabled;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setCanResumeWhenAudioFocusGained(boolean canResumeWhenAudioFocusGained) {
        this.canResumeWhenAudioFocusGained = canResumeWhenAudioFocusGained;
    }

    public boolean isCrossFadeEnabled() {
        return isCrossFadeEnabled;
    }

    public int getCrossFadeDurationMS() {
        return crossFadeDurationMS;
    }

    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;
    }

    public void setShouldReactToAudioFocusLoss(boolean shouldReactToAudioFocusLoss) {
        this.shouldReactToAudioFocusLoss = shouldReactToAudioFocusLoss;
    }

    public void setShuffleStyle(int shuffleStyle) {
        this.shuffleStyle = shuffleStyle;
    }

    public void setShouldReactToAudioFocusCanDuck(boolean shouldReactToAudioFocusCanDuck) {
        this.shouldReactToAudioFocusCanDuck = shouldReactToAudioFocusCanDuck;
    }

    public boolean isReplayGainSongEnabled() {
        return isReplayGainSongEnabled;
    }

    public void setCrossFadeStyle(int crossFadeStyle) {
        this.crossFadeStyle = crossFadeStyle;
    }

    public void setStartWhenBluetoothA2dpConnectedEnabled(boolean startWhenBluetoothA2dpConnectedEnabled) {
        this.startWhenBluetoothA2dpConnectedEnabled = startWhenBluetoothA2dpConnectedEnabled;
    }

    public boolean isReplayGainAlbumEnabled() {
        return isReplayGainAlbumEnabled;
    }

    /**
     * Takes an int to match its field, whereas the other volume setters take floats.
     */
    public void setMinFadeIVolume(int minFadeIVolume) {
        this.minFadeIVolume = minFadeIVolume;
    }

    public void setPauseWhenBluetoothA2dpDisconnectedEnabled(boolean pauseWhenBluetoothA2dpDisconnectedEnabled) {
        this.pauseWhenBluetoothA2dpDisconnectedEnabled = pauseWhenBluetoothA2dpDisconnectedEnabled;
    }

    public int getReplayGainUntaggedDeBump() {
        return replayGainUntaggedDeBump;
    }

    public void setEqualizerType(int equalizerType) {
        this.equalizerType = equalizerType;
    }

    public void setPauseWhenWiredHeadsetDisconnectedEnabled(boolean pauseWhenWiredHeadsetDisconnectedEnabled) {
        this.pauseWhenWiredHeadsetDisconnectedEnabled = pauseWhenWiredHeadsetDisconnectedEnabled;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setPreviousSongMode(int previousSongMode) {
        this.previousSongMode = previousSongMode;
    }

    public void setStartWhenWiredHeadsetConnectedEnabled(boolean startWhenWiredHeadsetConnectedEnabled) {
        this.startWhenWiredHeadsetConnectedEnabled = startWhenWiredHeadsetConnectedEnabled;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public void setPauseWhenAudioBecomesNoisyEnabled(boolean pauseWhenAudioBecomesNoisyEnabled) {
        this.pauseWhenAudioBecomesNoisyEnabled = pauseWhenAudioBecomesNoisyEnabled;
    }

    public int getShuffleStyle() {
        return shuffleStyle;
    }

    public void setStartIfPlaybackPausedByHeadsetDisconnectEnabled(boolean startIfPlaybackPausedByHeadsetDisconnectEnabled) {
        this.startIfPlaybackPausedByHeadsetDisconnectEnabled = startIfPlaybackPausedByHeadsetDisconnectEnabled;
    }

    public boolean isCanResumeWhenAudioFocusGained() {
        return canResumeWhenAudioFocusGained;
    }

    public boolean isShouldReactToAudioFocusLoss() {
        return shouldReactToAudioFocusLoss;
    }

    public boolean isShouldReactToAudioFocusCanDuck() {
        return shouldReactToAudioFocusCanDuck;
    }

    public float getDuckVolume() {
        return duckVolume;
    }

    public int getCrossFadeStyle() {
        return crossFadeStyle;
    }

    public int getMinFadeIVolume() {
        return minFadeIVolume;
    }

    public float getMaxRightVolume() {
        return maxRightVolume;
    }

    public float getMaxLeftVolume() {
        return maxLeftVolume;
    }

    public float getAuxEffectSendLevel() {
        return auxEffectSendLevel;
    }

    public int getEqualizerType() {
        return equalizerType;
    }

    public boolean isStartWhenBluetoothA2dpConnectedEnabled() {
        return startWhenBluetoothA2dpConnectedEnabled;
    }

    public int getReplayGainBump() {
        return replayGainBump;
    }
}
