/*
 * Bundles a new ReplayGainCache with the PlayerController whose flags and values applyReplayGain
 * reads for its gain choice.
 */
package com.prisator.fxmusicplayer.playback.components.player;

import com.prisator.fxmusicplayer.playback.engine.player.replaygain.ReplayGainCache;

final class ReplayGainHelper {

    ReplayGainCache cache;
    PlayerController host;

    ReplayGainHelper(PlayerController service) {
        this.cache = new ReplayGainCache();
        this.host = service;
    }
}
