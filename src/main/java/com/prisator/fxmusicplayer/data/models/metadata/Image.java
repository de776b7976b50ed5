/*
 * Holds an image's url and size for the image lists of albums, artists and song albums; URL and
 * SIZE spell those field names, and size is kept as a String, not a number.
 */
package com.prisator.fxmusicplayer.data.models.metadata;

import io.realm.RealmObject;
import io.realm.an;

public class Image extends RealmObject implements an {

    public static final String URL = "url";
    public static final String SIZE = "size";

    private String url;
    private String size;

    @Override
    public String realmGet$size() {
        return size;
    }

    @Override
    public void realmSet$size(String size) {
        this.size = size;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
