/*
 * Reports whether the device has an active, available network, returning false when the
 * connectivity service or the active network is missing.
 */
package com.drarivio.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cmg = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cmg == null){
            return false;
        } else {
            NetworkInfo ani = cmg.getActiveNetworkInfo();
            return ani != null && ani.isAvailable();
        }
    }
}
