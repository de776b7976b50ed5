/*
 * Posts a login request for one device from a background thread. The request sends the configured
 * access key, the first task argument and a fixed type value in a single POST with a 5000 ms
 * timeout.
 */
package com.lorvovex.rec.net;

import android.os.AsyncTask;

import com.lorvovex.rec.sdk.ClientConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 设备登录
 *
 */
public final class DeviceLoginTask extends AsyncTask<String, Integer, Void> {

    private ClientConfig clientConfig;
    
    public DeviceLoginTask(ClientConfig config) {
        super();
        clientConfig = config;
    }
    
    private static final String LOGIN_URL = "https://api.audio-service.example/v1/devices/login";

    @Override
    protected Void doInBackground(String... params) {
        try {
            final Map<String, Object> postParams = new HashMap<String, Object>();
            postParams.put("access_key", clientConfig.accessKey);
            // The first task argument is required; if the task runs with no arguments, the
            // resulting exception is swallowed by the catch below.
            postParams.put("dk", params[0]);
            postParams.put("type", "offline");
            HttpUtil.staticPost(LOGIN_URL, postParams, 5000);
        } catch (Exception ignored) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPreExecute();
    }
}
