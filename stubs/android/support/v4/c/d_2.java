// Stand-in for the support library's LocalBroadcastManager (obfuscated name d_2): an in-process receiver registry.
package android.support.v4.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    private static LocalBroadcastManager instance;
    private final Context context;
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    protected d_2(Context context) {
        this.context = context;
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.computeIfAbsent(receiver, r -> new ArrayList<>()).add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** sendBroadcast: receivers get it on the main thread, as with the real one. */
    public synchronized boolean a(Intent intent) {
        List<BroadcastReceiver> targets = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, List<IntentFilter>> e : receivers.entrySet()) {
            for (IntentFilter f : e.getValue()) {
                if (f.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcast") >= 0) {
                    targets.add(e.getKey());
                    // The break makes a receiver get each broadcast once, however many of its
                    // filters match; the support library keeps one record per registerReceiver
                    // call, so a receiver registered twice with matching filters gets it twice.
                    break;
                }
            }
        }
        for (BroadcastReceiver r : targets) {
            main.post(() -> {
                synchronized (this) {
                    if (!receivers.containsKey(r)) {
                        return;
                    }
                }
                r.onReceive(context, intent);
            });
        }
        return !targets.isEmpty();
    }
}
