// Stand-in for network-connection-class's ConnectionClassManager (obfuscated name b_2): rates the measured download bandwidth.
package com.c.a.a;

public class b_2 {
    /** instance holder */
    public static class a_2 {
        public static final b_2 a = new b_2();
    }

    // kbit/s, a moving average of the samples; negative until the first one
    private double kbps = -1;

    synchronized void add(long bytes, long millis) {
        double sample = bytes * 8.0 / millis;
        kbps = kbps < 0 ? sample : 0.95 * kbps + 0.05 * sample;
    }

    /** getCurrentBandwidthQuality */
    public synchronized c_2 a() {
        if (kbps < 0) return c_2.UNKNOWN;
        if (kbps < 150) return c_2.POOR;
        if (kbps < 550) return c_2.MODERATE;
        if (kbps < 2000) return c_2.GOOD;
        return c_2.EXCELLENT;
    }
}
