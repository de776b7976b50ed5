package com.lorvovex.rec.sdk.client;

// Network facts the client shares between its tasks.
public final class NetworkState {
    // The recognition server's resolved address; "" until resolved or when resolution failed.
    public static String ipAddress = "";
}
