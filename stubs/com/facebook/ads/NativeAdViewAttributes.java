// Stand-in for Audience Network's NativeAdViewAttributes: the app's code runs without the ad service.
package com.facebook.ads;

public class NativeAdViewAttributes {
}
