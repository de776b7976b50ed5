/*
 * Holds one tag name for SongData's tags list; toString returns that name, so a Tag prints as its
 * name, or as null when none is set.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmObject;
import io.realm.ch;

public class Tag extends RealmObject implements ch {

    private String name;

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return realmGet$name();
    }
}
