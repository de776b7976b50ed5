// Stand-in for the Realm proxy interface that Realm generates for SongAlbum.
package io.realm;

public interface ca {
    String realmGet$name();
    void realmSet$name(String name);
    void realmSet$images(RealmList images);
    RealmList realmGet$images();
    /** the getter under the obfuscated name the loaders call */
    @SuppressWarnings("unchecked")
    default bj<com.prisator.fxmusicplayer.data.models.metadata.Image> b() { return realmGet$images(); }
}
