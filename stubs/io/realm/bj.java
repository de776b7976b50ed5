// Stand-in for Realm's RealmList under its obfuscated name: a plain list.
package io.realm;

import java.util.ArrayList;

public class bj<E> extends ArrayList<E> {

    public void a(E e) {
        add(e);
    }

    public E b(int index) {
        return get(index);
    }
}
