// Stand-in for Firebase's FirebaseApp (obfuscated name a_2): nothing leaves the machine.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context, b_2 options) {
        Log.d("Firebase", "initialized " + (options == null ? "without options" : options.applicationId));
    }
}
