// Stand-in for Realm's RealmResults under its obfuscated name.
package io.realm;

public interface bp<E> {
    int size();

    E a(int index);
}
