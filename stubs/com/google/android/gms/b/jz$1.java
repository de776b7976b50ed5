// Stand-in for Play services' ads initialization listener (obfuscated name jz$1).
package com.google.android.gms.b;

import android.content.Context;

public class jz$1 {
    public jz$1(jz manager, Context context) {
    }
}
