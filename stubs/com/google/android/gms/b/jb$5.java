// Stand-in for Play services' ads client factory call (obfuscated name jb$5).
package com.google.android.gms.b;

import android.content.Context;

public class jb$5 {
    public jb$5(jb factory, Context context) {
    }
}
