// Stand-in for Audience Network's AdSize: the app's code runs without the ad service.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
