package com.prisator.fxmusicplayer.playback.components.broadcast;

import android.content.Context;
import android.content.Intent;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

/**
 * Broadcast manager that keeps the {@link BroadcastController} it works with
 */
public final class BroadcastManager {

    public BroadcastController        controller;

    /**
     * Stores the controller as given; null is not checked.
     */
    public BroadcastManager(BroadcastController controller)
    {
        this.controller = controller;
    }

    /** Tells the app's widgets (receivers of this action in the manifest) the song and whether it plays. */
    public void sendPlaybackChanged(Song song) {
        Context context = controller.getContext();
        context.sendBroadcast(new Intent("com.prisator.fxmusicplayer.ACTION_PLAYBACK_CHANGED")
                .setPackage(context.getPackageName())
                .putExtra("extra_song", song)
                .putExtra("extra_is_playing", controller.isPlaying()));
    }

}
