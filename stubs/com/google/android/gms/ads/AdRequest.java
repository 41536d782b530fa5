// Stand-in for Google Mobile Ads' AdRequest: the app's code runs without the ad service.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
