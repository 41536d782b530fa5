// Stand-in for Google Mobile Ads' AdLoader: the app's code runs without the ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder b;

    private AdLoader(Builder b) { this.b = b; }

    /**
     * Delivers a fixed test NativeAd on the main looper; nothing is fetched.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (b.nativeListener != null) b.nativeListener.onNativeAdLoaded(new NativeAd());
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }
}
