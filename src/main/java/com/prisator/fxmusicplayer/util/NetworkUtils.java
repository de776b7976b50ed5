package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prisator.fxmusicplayer.FxPlayerApplication;

/**
 * The device's connection state, from ConnectivityManager, as the image and metadata loaders may
 * use it: with "download images on Wi-Fi only" set, only Wi-Fi counts.
 */
public final class NetworkUtils {

    /** A network is connected or connecting. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** A network is connected and can carry data now. */
    public static boolean isOnline(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean wifiOnly = FxPlayerApplication.getRequiredSettings().extraSettings.isDownloadImageOnWifiOnly();
        return info != null && wifiOnly && info.getType() != ConnectivityManager.TYPE_WIFI ? null : info;
    }
}
