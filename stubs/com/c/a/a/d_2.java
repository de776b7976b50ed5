// Stand-in for network-connection-class's DeviceBandwidthSampler (obfuscated name d_2): measures received bytes while sampling.
package com.c.a.a;

import android.net.TrafficStats;
import android.os.SystemClock;

public class d_2 {
    /** instance holder */
    public static class a_2 {
        public static final d_2 a = new d_2();
    }

    // nested start/stop pairs: one measurement from the first start to the last stop
    private int sampling;
    private long startBytes;
    private long startTime;

    /** startSampling */
    public synchronized void a() {
        if (sampling++ == 0) {
            startBytes = TrafficStats.getTotalRxBytes();
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /** stopSampling */
    public synchronized void b() {
        if (sampling == 0 || --sampling > 0) return;
        long bytes = TrafficStats.getTotalRxBytes();
        long millis = SystemClock.elapsedRealtime() - startTime;
        // the counters are unsupported (-1) on some devices
        if (startBytes >= 0 && bytes > startBytes && millis > 0) b_2.a_2.a.add(bytes - startBytes, millis);
    }

    /** isSampling */
    public synchronized boolean c() {
        return sampling > 0;
    }
}
