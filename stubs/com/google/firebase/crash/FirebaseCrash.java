// Stand-in for Firebase Crash reporting: reports are logged, nothing leaves the machine.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    public static void report(Throwable error) {
        Log.e("FirebaseCrash", "report", error);
    }
}
