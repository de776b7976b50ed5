// Stand-in for Glide's Glide (obfuscated name g_2): the model-loader registry, manifest modules and the load threads.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.bumptech.glide.g.b.h;
import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class g_2 {
    private static g_2 instance;

    public final com.bumptech.glide.load.b.a.c_2 b = new com.bumptech.glide.load.b.a.c_2();
    final Context context;
    final com.bumptech.glide.load.a_2 format;
    private final Map<Class<?>, m<?, ?>> factories = new HashMap<>();
    private final Map<Class<?>, l<?, ?>> loaders = new HashMap<>();
    // The latest request per view/target; an older one finishing late is dropped.
    private final Map<Object, Object> current = Collections.synchronizedMap(new WeakHashMap<>());
    final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "image-load");
        t.setDaemon(true);
        return t;
    });
    final Handler main = new Handler(Looper.getMainLooper());

    g_2(Context context, com.bumptech.glide.load.a_2 format) {
        this.context = context;
        this.format = format;
    }

    /** The app-wide instance, set up by the GlideModules named in the manifest's meta-data. */
    public static synchronized g_2 a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // one per application object (a new one stands for a new process)
        if (instance == null || instance.context != app) {
            if (instance != null) instance.executor.shutdownNow();
            List<com.bumptech.glide.e.a_2> modules = new ArrayList<>();
            try {
                ApplicationInfo info = app.getPackageManager()
                        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    for (String key : info.metaData.keySet()) {
                        if ("GlideModule".equals(info.metaData.get(key))) {
                            modules.add((com.bumptech.glide.e.a_2) Class.forName(key).getDeclaredConstructor().newInstance());
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to load GlideModules", e);
            }
            h_2 builder = new h_2();
            for (com.bumptech.glide.e.a_2 module : modules) module.a(builder);
            instance = new Glide(app, builder.g);
            for (com.bumptech.glide.e.a_2 module : modules) module.a(instance);
        }
        return instance;
    }

    public static j b(Context context) { return new j(a(context)); }

    public <T, Y> void a(Class<T> modelClass, Class<Y> dataClass, m<T, Y> factory) {
        synchronized (loaders) {
            factories.put(modelClass, factory);
            loaders.clear();
        }
    }

    /** The loader registered for the model's class or its nearest registered superclass, or null. */
    l<Object, ?> loaderFor(Class<?> modelClass) {
        synchronized (loaders) {
            for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
                m<?, ?> factory = factories.get(c);
                if (factory == null) continue;
                l<?, ?> loader = loaders.get(c);
                if (loader == null) {
                    loader = factory.a(context, new com.bumptech.glide.load.c.c_2());
                    loaders.put(c, loader);
                }
                @SuppressWarnings("unchecked") l<Object, ?> typed = (l<Object, ?>) loader;
                return typed;
            }
            return null;
        }
    }

    Object begin(Object key) {
        Object token = new Object();
        current.put(key, token);
        return token;
    }

    /** Runs on the main thread if the request is still the latest for its key. */
    void post(Object key, Object token, Runnable r) {
        main.post(() -> {
            if (current.get(key) == token) r.run();
        });
    }

    static void clearKey(Object key, h<?> target) {
        g_2 glide = instance;
        if (glide != null && glide.current.remove(key) != null && target != null) target.a((android.graphics.drawable.Drawable) null);
    }

    /** Cancels the view's pending load. */
    public static void a(View view) { clearKey(view, null); }

    /** Cancels the target's pending load and tells it so. */
    public static void a(h<?> target) { clearKey(target.key(), target); }
}
