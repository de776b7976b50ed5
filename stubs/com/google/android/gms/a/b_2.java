// Stand-in for Play services' ObjectWrapper (obfuscated name b_2).
package com.google.android.gms.a;

public class b_2 {
    public static Object a(Object object) {
        return object;
    }
}
