// Stand-in for Google Mobile Ads' AdListener: the app's code runs without the ad service.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
    public void onAdLoaded() {}
}
