/*
 * Creates a SongPosition through realm.a and sets its position with a(position) before returning
 * it.
 */
package com.prisator.fxmusicplayer.data.realm.helpers;

import io.realm.bc;

import com.prisator.fxmusicplayer.data.realm.models.SongPosition;

public final class SongPositionFactory {

    public static SongPosition create(bc realm, int position) {
        SongPosition songPosition = realm.a(SongPosition.class);
        songPosition.a(position);
        return songPosition;
    }
}
