// Stand-in for the Realm proxy interface that Realm generates for SmartPlaylist.
package io.realm;

public interface by {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$name();
    void realmSet$name(String name);
    int realmGet$limitSong();
    void realmSet$limitSong(int limitSong);
    String realmGet$sortBy();
    void realmSet$sortBy(String sortBy);
    String realmGet$sortOrder();
    void realmSet$sortOrder(String sortOrder);
    int realmGet$matchType();
    void realmSet$matchType(int matchType);
    RealmList realmGet$smartConditions();
    void realmSet$smartConditions(RealmList smartConditions);
}
