// Stand-in for Audience Network's Ad: the app's code runs without the ad service.
package com.facebook.ads;

public interface Ad {
}
