// Stand-in for Realm's RealmObject: the base of the stored models; no fields, so Gson sees only the model's own.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
