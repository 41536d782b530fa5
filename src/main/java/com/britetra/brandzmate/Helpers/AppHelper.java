package com.britetra.brandzmate.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection check that decides whether ads are loaded or shown, and the flag that is true
 * while a full-screen ad is on screen.
 */
public class AppHelper {

    private static boolean fullScreenIsInView;

    public static boolean checkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setFullScreenIsInView(boolean inView) {
        fullScreenIsInView = inView;
    }

    public static boolean isFullScreenIsInView() {
        return fullScreenIsInView;
    }
}
