// Stand-in for Play services' ads logger (obfuscated name vc).
package com.google.android.gms.b;

import android.util.Log;

public class vc {
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
