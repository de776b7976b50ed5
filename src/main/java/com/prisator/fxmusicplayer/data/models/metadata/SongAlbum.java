/*
 * A song's album as kept in Realm: a name and a list of images, with IMAGES and NAME spelling
 * those field names.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ca;

public class SongAlbum extends RealmObject implements ca {

    public static final String IMAGES = "images";
    public static final String NAME = "name";

    private String name;
    /**
     * Unlike the lists in AlbumData, images has no initial value, so it is null on a new SongAlbum
     * until realmSet$images is called.
     */
    private RealmList<Image> images;

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }
}
