/*
 * Holds a single int position; a() returns it and a(int) replaces it, both marked @Override.
 */
package com.prisator.fxmusicplayer.data.realm.models;

import io.realm.bi;
import io.realm.bm;

public class SongPosition extends bm implements bi {

    private int position;

    @Override
    public int a() {
        return position;
    }

    @Override
    public void a(int position) {
        this.position = position;
    }
}
