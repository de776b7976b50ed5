package com.lorvovex.rec.sdk;

// The client's settings as the network classes read them.
public final class ClientConfig {
    public String accessKey;

    public static final class Tiers {
        // Number of service tiers; replies default to the last one.
        public static int count = 3;
    }
}
