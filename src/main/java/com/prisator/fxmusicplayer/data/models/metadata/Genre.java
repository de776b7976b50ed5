/*
 * Holds one genre name in value, for ArtistData's genres list; VALUE spells that field's name for
 * code that refers to fields by string.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmObject;
import io.realm.al;

public class Genre extends RealmObject implements al {

    public static final String VALUE = "value";

    private String value;

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
