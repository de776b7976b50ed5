// Stand-in for Realm's Realm (obfuscated name bc): an in-memory object store for the process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Managed objects are the stored instances themselves, so changes made to them persist. Transactions
 * are plain calls; a commit tells the live change listeners.
 */
public class bc {
    static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    static final Set<Object> MANAGED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static Object process;
    private static bg configuration;
    boolean closed;

    bc() {
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and set a default configuration first");
        }
    }

    /** Realm.init: the store lives as long as the process, which the application object stands for. */
    public static void a(Context context) {
        // Unlike Realm, whose stored data outlive this call, a different application context here
        // empties every table and listener and drops the default configuration, so b(bg) must
        // follow before m().
        synchronized (TABLES) {
            Context app = context.getApplicationContext();
            if (app != process) {
                TABLES.clear();
                MANAGED.clear();
                RealmResults.LISTENERS.clear();
                configuration = null;
                process = app;
            }
        }
    }

    public static void b(bg configuration) {
        bc.configuration = configuration;
    }

    public static bc m() {
        return new Realm();
    }

    public void close() {
        // Only sets a flag that none of the code shown checks, whereas Realm throws when a closed
        // instance is used.
        closed = true;
    }

    /**
     * Takes no write lock and allows nesting, whereas Realm throws if this instance already has a
     * transaction open.
     */
    public void b() {
    }

    public void c() {
        RealmResults.notifyListeners();
    }

    public void beginTransaction() {
        b();
    }

    public void commitTransaction() {
        c();
    }

    public <E extends RealmModel> RealmQuery<E> b(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return b(type);
    }

    public <E extends RealmModel> E a(Class<E> type) {
        return type.cast(store(newInstance(type)));
    }

    public <E extends RealmModel> E createObject(Class<E> type) {
        return a(type);
    }

    /** createObject with a primary key, which the models keep in their field id. */
    public <E extends RealmModel> E a(Class<E> type, Object primaryKey) {
        // There is no duplicate-key check, so two rows may share an id; Realm throws a primary-key
        // constraint error instead.
        E object = newInstance(type);
        set(object, "id", primaryKey);
        return type.cast(store(object));
    }

    /** copyToRealm: a managed deep copy; an object already managed comes back as it is. */
    public <E extends RealmModel> E a(E object) {
        return isManaged(object) ? object : (E) copy(object, true);
    }

    public <E extends RealmModel> List<E> a(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(a(object));
        }
        return managed;
    }

    /** copyToRealmOrUpdate: replaces the stored row with the same id. */
    public <E extends RealmModel> E b(E object) {
        // Realm updates the matching row in place; here that row is removed and a new copy stored,
        // so references to the old row are no longer managed.
        Object id = get(object, "id");
        synchronized (TABLES) {
            for (Object row : table(object.getClass())) {
                if (row != object && Objects.equals(get(row, "id"), id)) {
                    remove(row);
                    break;
                }
            }
        }
        return a(object);
    }

    /** copyFromRealm: deep, detached copies. */
    public <E extends RealmModel> List<E> b(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(c(object));
        }
        return copies;
    }

    public <E extends RealmModel> E c(E object) {
        return (E) copy(object, false);
    }

    /** executeTransactionAsync: the transaction runs at once; the callbacks follow on this thread's looper. */
    public void a(final a_2 transaction, final a_2.b_2 onSuccess, final a_2.a_3 onError) {
        final Throwable error = run(realm -> transaction.a(realm));
        post(() -> {
            if (error == null && onSuccess != null) {
                onSuccess.a();
            } else if (error != null && onError != null) {
                onError.a(error);
            }
        });
    }

    static Throwable run(java.util.function.Consumer<Realm> transaction) {
        Realm realm = new Realm();
        try {
            realm.b();
            transaction.accept(realm);
            realm.c();
            return null;
        } catch (RuntimeException e) {
            return e;
        } finally {
            realm.close();
        }
    }

    static void post(Runnable runnable) {
        Looper looper = Looper.myLooper();
        // With no looper the callbacks run before the caller returns, whereas Realm refuses
        // asynchronous transactions with callbacks on such threads.
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }

    static List<Object> table(Class<?> type) {
        return TABLES.computeIfAbsent(type, k -> new ArrayList<>());
    }

    static boolean isManaged(Object object) {
        synchronized (TABLES) {
            return MANAGED.contains(object);
        }
    }

    static Object store(Object object) {
        synchronized (TABLES) {
            table(object.getClass()).add(object);
            MANAGED.add(object);
        }
        return object;
    }

    static void remove(Object object) {
        synchronized (TABLES) {
            table(object.getClass()).remove(object);
            MANAGED.remove(object);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type, e);
        }
    }

    /** Copies every stored field (not static, transient or @Ignore), nested objects and lists deeply. */
    static Object copy(Object source, boolean manage) {
        if (source == null) {
            return null;
        }
        Object target = newInstance(source.getClass());
        try {
            for (Class<?> c = source.getClass(); c != RealmObject.class && c != bm.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(target, copyValue(f.get(source), manage));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return manage ? store(target) : target;
    }

    private static Object copyValue(Object value, boolean manage) {
        if (value instanceof RealmModel) {
            return manage && isManaged(value) ? value : copy(value, manage);
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item, manage));
            }
            return list;
        }
        return value;
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + type);
    }

    static Object get(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, String name, Object value) {
        try {
            Field f = field(object.getClass(), name);
            f.set(object, value instanceof Number && f.getType() == int.class ? ((Number) value).intValue() : value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Realm.Transaction under its obfuscated name, with its callbacks. */
    public interface a_2 {
        void a(bc realm);

        interface b_2 {
            void a();
        }

        interface a_3 {
            void a(Throwable error);
        }
    }
}
