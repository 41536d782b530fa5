// Stand-in for Google Mobile Ads' MobileAds: the app's code runs without the ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Reports completion with an empty adapter map, without starting any SDK.
            if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
        });
    }

    public static void setRequestConfiguration(RequestConfiguration config) { requestConfiguration = config; }
}
