// Stand-in for Realm's RealmList.
package io.realm;

public class RealmList<E> extends bj<E> {
}
