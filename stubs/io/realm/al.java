// Stand-in for the Realm proxy interface that Realm generates for Genre.
package io.realm;

public interface al {
    String realmGet$value();
    void realmSet$value(String value);
}
