/*
 * Holds app-wide ad settings that other classes read directly: whether ads are on, which network
 * to use, and the unit ids. It also holds a connectivity check used before loading ads.
 */
package com.rennerel.vapesimulatorvirtualsmoke;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

    // if you want to off ads than change it false
    public static boolean ADS_STATUS = true ;

    // ADS Type (admob or facebook)
    public static String ADS_TYPE = "admob" ;

    public static String ADS_ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static String ADS_ADMOB_OPEN_AD_ID = "YOUR_ADMOB_OPEN_AD_ID";
    public static String ADS_ADMOB_FULLSCREEN_ID = "YOUR_ADMOB_FULLSCREEN_ID";
    public static String ADS_ADMOB_NATIVE_ID = "";

    public static final String ADS_ADMOB_REWARDED_ID = "YOUR_ADMOB_REWARDED_ID";

    /**
     * Returns true when the active network is connected or still connecting. It returns false when
     * there is no active network, or when the lookup throws for any reason, such as a null
     * context.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }
}
