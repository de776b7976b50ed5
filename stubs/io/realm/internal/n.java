// Stand-in for Realm's internal RealmObjectProxy under its obfuscated name.
package io.realm.internal;

public interface n {
    void k();
}
