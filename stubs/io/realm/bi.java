// Stand-in for the Realm proxy interface that Realm generates for SongPosition.
package io.realm;

public interface bi {
    int a();
    void a(int position);
}
