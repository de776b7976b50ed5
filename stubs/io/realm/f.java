// Stand-in for the Realm proxy interface that Realm generates for Artist.
package io.realm;

public interface f {
    String realmGet$value();
    void realmSet$value(String value);
}
