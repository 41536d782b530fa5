// Stand-in for Google Mobile Ads' AdapterStatus: the app's code runs without the ad service.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
