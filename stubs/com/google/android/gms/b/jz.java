// Stand-in for Play services' MobileAdsSettingManager (obfuscated name jz): holds the ads settings manager once made.
package com.google.android.gms.b;

public class jz {
    public static final Object a = new Object();
    private static final jz INSTANCE = new jz();
    public jb b;

    public static jz a() {
        return INSTANCE;
    }
}
