// Stand-in for the Realm proxy interface that Realm generates for SmartCondition.
package io.realm;

public interface bw {
    String a();
    void a(int i);
    void a(String str);
    int b();
    void b(int i);
    int c();
}
