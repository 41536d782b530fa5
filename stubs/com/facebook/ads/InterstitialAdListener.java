// Stand-in for Audience Network's InterstitialAdListener: the app's code runs without the ad service.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
