// Stand-in for Realm's RealmResults (obfuscated name bp): a list of the matching rows.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends ArrayList<E> implements bp<E> {
    static final List<Object[]> LISTENERS = new ArrayList<>();

    private final bc realm;
    private final Supplier<List<E>> query;
    /** The results' underlying collection, where change listeners are registered. */
    public final Notifier d = new Notifier();

    RealmResults(bc realm, Supplier<List<E>> query) {
        super(query.get());
        this.realm = realm;
        this.query = query;
    }

    @Override
    public E a(int index) {
        return get(index);
    }

    public RealmResults<E> a(String field, Sort order) {
        Comparator<E> byField = Comparator.comparing(row -> (Comparable<Object>) bc.get(row, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        final Comparator<E> comparator = order == Sort.DESCENDING ? byField.reversed() : byField;
        return new RealmResults<>(realm, () -> {
            List<E> rows = new ArrayList<>(query.get());
            rows.sort(comparator);
            return rows;
        });
    }

    public RealmResults<E> sort(String field, Sort order) {
        return a(field, order);
    }

    /** deleteAllFromRealm */
    public boolean a() {
        boolean any = !isEmpty();
        for (E row : this) {
            bc.remove(row);
        }
        clear();
        return any;
    }

    public boolean deleteAllFromRealm() {
        return a();
    }

    /** load: the rows are there already. */
    public boolean d() {
        return true;
    }

    /** Tells each listener whose Realm is still open about the rows as they are now. */
    static void notifyListeners() {
        List<Object[]> listeners;
        synchronized (bc.TABLES) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (Object[] entry : listeners) {
            ((RealmResults<?>) entry[0]).d.deliver((RealmChangeListener) entry[1]);
        }
    }

    public class Notifier {
        /** Called once soon after it is added, and again after each commit while the Realm is open. */
        public void addListener(RealmResults<E> owner, RealmChangeListener<RealmResults<E>> listener) {
            synchronized (bc.TABLES) {
                LISTENERS.add(new Object[]{owner, listener});
            }
            deliver(listener);
        }

        void deliver(RealmChangeListener listener) {
            bc.post(() -> {
                if (realm.closed) {
                    synchronized (bc.TABLES) {
                        LISTENERS.removeIf(entry -> entry[1] == listener);
                    }
                } else {
                    listener.onChange(new RealmResults<>(realm, query));
                }
            });
        }
    }
}
