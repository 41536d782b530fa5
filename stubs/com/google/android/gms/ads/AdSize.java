// Stand-in for Google Mobile Ads' AdSize: the app's code runs without the ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height = 50;

    private AdSize(int width) { this.width = width; }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
