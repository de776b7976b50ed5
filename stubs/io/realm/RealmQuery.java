// Stand-in for Realm's RealmQuery (readable and obfuscated member names): filters by reflection on the fields.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final bc realm;
    private final Class<E> type;
    /** Each group is an OR of AND-lists; a() opens a nested group, b() closes it, c() starts the next OR term. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(bc realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        a();
    }

    private RealmQuery<E> add(Predicate<Object> predicate) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(predicate);
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> all : group) {
            if (all.stream().allMatch(p -> p.test(row))) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> equal(String field, Object value) {
        return add(row -> {
            Object v = bc.get(row, field);
            return v instanceof Number && value instanceof Number
                    ? ((Number) v).doubleValue() == ((Number) value).doubleValue() : Objects.equals(v, value);
        });
    }

    public RealmQuery<E> a(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> a(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> a(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    /** beginGroup */
    public RealmQuery<E> a() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    /** endGroup */
    public RealmQuery<E> b() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    /** or */
    public RealmQuery<E> c() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    /** isNotNull */
    public RealmQuery<E> a(String field) {
        return add(row -> bc.get(row, field) != null);
    }

    /** Has a value: not null, and not zero for numbers. */
    public RealmQuery<E> b(String field) {
        return add(row -> {
            Object v = bc.get(row, field);
            return v != null && !(v instanceof Number && ((Number) v).doubleValue() == 0);
        });
    }

    public RealmQuery<E> c(String field) {
        return b(field);
    }

    public RealmQuery<E> d(String field) {
        return b(field);
    }

    private List<E> rows() {
        List<List<Predicate<Object>>> group = groups.getLast();
        List<E> rows = new ArrayList<>();
        synchronized (bc.TABLES) {
            for (Object row : bc.table(type)) {
                if (matches(group, row)) {
                    rows.add(type.cast(row));
                }
            }
        }
        return rows;
    }

    /** findAll */
    public RealmResults<E> d() {
        // These results are filled once, when made, and do not follow later commits, unlike
        // Realm's live, auto-updating results.
        return new RealmResults<>(realm, this::rows);
    }

    public RealmResults<E> findAll() {
        return d();
    }

    /** findFirst */
    public E e() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public E findFirst() {
        return e();
    }

    /** distinct: the first row for each value of the field. */
    public RealmResults<E> e(String field) {
        return new RealmResults<>(realm, () -> {
            Map<Object, E> first = new LinkedHashMap<>();
            for (E row : rows()) {
                first.putIfAbsent(bc.get(row, field), row);
            }
            return new ArrayList<>(first.values());
        });
    }

    /** distinctAsync, computed at once. */
    public RealmResults<E> f(String field) {
        return e(field);
    }

    /** min */
    public Number g(String field) {
        return extreme(field, -1);
    }

    /** max */
    public Number h(String field) {
        return extreme(field, 1);
    }

    private Number extreme(String field, int sign) {
        Number best = null;
        for (E row : rows()) {
            Number v = (Number) bc.get(row, field);
            // A null field value throws NullPointerException here, while Realm's min and max skip
            // rows whose value is null.
            if (best == null || Double.compare(v.doubleValue(), best.doubleValue()) * sign > 0) {
                best = v;
            }
        }
        return best;
    }
}
