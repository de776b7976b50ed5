// Stand-in for the Realm proxy interface that Realm generates for SongAlbum.
package io.realm;

public interface ca {
    String realmGet$name();
    void realmSet$name(String name);
    void realmSet$images(RealmList images);
    RealmList realmGet$images();
}
