/*
 * Gives AudioEffectController the player's session id and accepts reverb effect ids back.
 */
package com.prisator.fxmusicplayer.playback.effect;

public interface PlayerManager {
    int getAudioSessionId3();

    void setAudioSessionId(int audioSessionId);
}
