/*
 * Declares one test that decides whether a Song passes.
 */
package com.prisator.fxmusicplayer.data.mediastore.query.condition;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

public interface SongFilter {
    boolean matches(Song s);
}
