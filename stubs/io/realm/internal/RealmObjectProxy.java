// Stand-in for Realm's internal RealmObjectProxy; the stand-in store makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
