// Stand-in for Realm's RealmObject under its obfuscated name.
package io.realm;

public abstract class bm extends RealmObject {
}
