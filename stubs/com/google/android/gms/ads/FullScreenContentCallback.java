// Stand-in for Google Mobile Ads' FullScreenContentCallback: the app's code runs without the ad service.
package com.google.android.gms.ads;

import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
    public void onAdShowedFullScreenContent() {}

    /**
     * Stand-in only: how AppOpenAd and InterstitialAd appear once shown. The ad is shown, then
     * dismissed, while the activity is in the foreground, and fails to show otherwise.
     */
    public static void present(Activity activity, FullScreenContentCallback callback) {
        if (callback == null) return;
        if (!((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad can not be shown when app is not in foreground."));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
