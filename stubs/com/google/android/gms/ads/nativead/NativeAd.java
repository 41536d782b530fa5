// Stand-in for Google Mobile Ads' NativeAd: the app's code runs without the ad service.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public String getHeadline() { return "Test ad"; }
    public String getBody() { return "Test ad body"; }
    public String getCallToAction() { return "Open"; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
