/*
 * Adds nothing to TagLoader; a TagsManager is a TagLoader built from the same context and song.
 */
package com.prisator.fxmusicplayer.data.tags;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

/**
 * The editor's name for TagLoader.
 */
public class TagsManager extends TagLoader {

    public TagsManager(Context context, Song song) {
        super(context, song);
    }
}
