// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: the app's code runs without the ad service.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
