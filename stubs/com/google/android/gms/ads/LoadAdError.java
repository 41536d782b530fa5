// Stand-in for Google Mobile Ads' LoadAdError: the app's code runs without the ad service.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) { super(code, message); }

    @Override
    public String toString() { return getMessage(); }
}
