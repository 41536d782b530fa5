// Stand-in for Audience Network's AdView: the app's code runs without the ad service.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) { super(context); }

    public void loadAd() { new Handler(Looper.getMainLooper()).post(() -> loaded = true); }
}
