package com.prisator.fxmusicplayer.util;

/**
 * Placeholder: the recognition keys stay encoded. The value passes through unchanged, and the
 * recognition client stand-in accepts any key.
 */
public final class CryptoUtils {

    public static String decrypt(String data, String key) {
        return data;
    }
}
