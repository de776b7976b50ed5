// Stand-in for Play services' ads settings manager (obfuscated name jb): nothing leaves the machine; calls are logged.
package com.google.android.gms.b;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class jb {

    public static jb a(Context context, boolean remote, jb$5 factory) {
        return new jb();
    }

    /** initialize */
    public void b() {
        Log.d("MobileAds", "initialize");
    }

    /** setAppId */
    public void a(String appId, Object context) throws RemoteException {
        Log.d("MobileAds", "app id " + appId);
    }
}
