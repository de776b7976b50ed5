// Stand-in for Play services' ads client factory holder (obfuscated name jc).
package com.google.android.gms.b;

public class jc {
    public static jb b() {
        return new jb();
    }
}
