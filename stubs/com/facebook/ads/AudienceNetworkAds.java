// Stand-in for Audience Network's AudienceNetworkAds: the app's code runs without the ad service.
package com.facebook.ads;

public class AudienceNetworkAds {
    public static void initialize(android.content.Context context) {}
}
