// Stand-in for the Realm proxy interface that Realm generates for Image.
package io.realm;

public interface an {
    String realmGet$size();
    void realmSet$size(String size);
    String realmGet$url();
    void realmSet$url(String url);
    /** the getter under the obfuscated name the loaders call */
    default String b() { return realmGet$url(); }
}
