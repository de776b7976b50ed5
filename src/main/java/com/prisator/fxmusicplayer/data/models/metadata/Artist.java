/*
 * Holds a single artist name in value as a Realm object, so that names can sit in the lists of
 * AlbumData, ArtistData and SongData.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmObject;
import io.realm.f;

public class Artist extends RealmObject implements f {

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
