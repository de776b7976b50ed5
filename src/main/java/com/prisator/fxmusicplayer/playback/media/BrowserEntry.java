package com.prisator.fxmusicplayer.playback.media;

import android.support.v4.media.j;

/**
 * A small wrapper around an item together with a timestamp.
 */
public final class BrowserEntry {

    public j.a_2 item;

    /**
     * Both fields are public and mutable; nothing here sets or checks them.
     */
    public long timestamp;

}
