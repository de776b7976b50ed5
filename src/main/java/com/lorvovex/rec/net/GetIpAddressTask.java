/*
 * Resolves a host name to an address string off the main thread. On completion it logs the address
 * and stores it in the shared NetworkState.ipAddress field.
 */
package com.lorvovex.rec.net;

import android.os.AsyncTask;

import com.lorvovex.rec.sdk.client.NetworkState;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 
 * 异步获取ip地址
 *
 */
public final class GetIpAddressTask  extends AsyncTask<String, Integer, String> {


    public GetIpAddressTask() {
        super();
    }
    
    /**
     * DNS
     */
    private static String staticResolve(String...paramArgs){
        try {
            // Any failure, including a missing argument, ends in the empty string returned below,
            // so the stored address is empty rather than null.
            final InetAddress netAddress = InetAddress.getByName(paramArgs[0]);
            String address = "";
            address = netAddress.getHostAddress();
            return address;
        } catch (UnknownHostException u) {
        	u.printStackTrace();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected String doInBackground(String... params) {
       return staticResolve(params);
    }

    @Override
    protected void onPostExecute(String ip) {
        super.onPreExecute();
        Logger.logDebug("LorvoVexAsynGetIPAddressTask", ">>>>>>>>>>>>>>>  " + ip);
        NetworkState.ipAddress = ip;

    }
}
