// Stand-in for the Realm proxy interface that Realm generates for Tag.
package io.realm;

public interface ch {
    String realmGet$name();
    void realmSet$name(String name);
}
