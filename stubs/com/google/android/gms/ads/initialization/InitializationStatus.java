// Stand-in for Google Mobile Ads' InitializationStatus: the app's code runs without the ad service.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
    java.util.Map<String, AdapterStatus> getAdapterStatusMap();
}
