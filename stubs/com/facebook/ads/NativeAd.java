// Stand-in for Audience Network's NativeAd: the app's code runs without the ad service.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import java.util.List;

public class NativeAd implements Ad {
    private boolean loaded;

    public NativeAd(Context context, String placementId) {}

    /**
     * Only flags loaded on the main looper; Audience Network fetches an ad over the network.
     */
    public void loadAd() { new Handler(Looper.getMainLooper()).post(() -> loaded = true); }
    public boolean isAdLoaded() { return loaded; }
    public String getAdvertiserName() { return "Test advertiser"; }
    public boolean hasCallToAction() { return true; }
    public String getAdCallToAction() { return "Install"; }
    public String getAdBodyText() { return "Test ad body"; }
    public String getSponsoredTranslation() { return "Sponsored"; }
    public void destroy() {}
    public void registerViewForInteraction(View view, MediaView media, ImageView icon, List<View> clickables) {}
}
