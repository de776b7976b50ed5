package com.prisator.fxmusicplayer.playback.components.broadcast;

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
        (new Object[1])[0] = "Initializing BroadcastManager";
        this.controller = controller;
    }

}
