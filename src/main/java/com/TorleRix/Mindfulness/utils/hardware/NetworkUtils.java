/*
 * Reports device connectivity through Android system services: whether an active network is
 * connected, and whether mobile data is switched on. The connectivity checks read the active
 * NetworkInfo from ConnectivityManager. The mobile-data check first calls a hidden
 * ConnectivityManager method by reflection, and falls back to TelephonyManager on API 26 and
 * above.
 */
package com.TorleRix.Mindfulness.utils.hardware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        // getSystemService may return null, and then the method answers false instead of
        // dereferencing it.
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false;
        try {
            // The lookup uses the runtime class of the service object, so getDeclaredMethod finds
            // the method only if that exact class declares it.
            Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());
            Method method = connectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileDataEnabled = (Boolean) method.invoke(connectivityManager);
        } catch (Exception ignored) {
            // Any failure of the reflective path lands here, such as a missing method or a null
            // service. Below API 26 the result then stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    try {
                        // A SecurityException from this call is reported as mobile data being off.
                        mobileDataEnabled = telephonyManager.isDataEnabled();
                    } catch (SecurityException e) {
                        mobileDataEnabled = false;
                    }
                }
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Gives the same answer as isNetworkAvailable, but it is called on an instance.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
