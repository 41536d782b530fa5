/*
 * Builds an AdMob AdLoader for the given unit whose only callback, on a loaded native ad, inflates
 * native_ad_big, fills its headline, body and call-to-action text, and swaps it into the frame. No
 * failure listener is set, so if nothing loads the frame keeps whatever it already held.
 */
package com.britetra.brandzmate.Helpers;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britetra.brandzmate.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdUtils {

    /**
     * Loads an AdMob native ad for the unit and, once it loads, puts it in the frame with its
     * headline, body and call to action.
     */
    public static void nativeAdBig(final Activity activity, final FrameLayout frame, String unitId, boolean flag) {
        AdLoader adLoader = new AdLoader.Builder(activity, unitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Inflated against frame so its layout params apply, but not attached
                        // until the old content is removed below.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_big, frame, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        TextView body = adView.findViewById(R.id.ad_body);
                        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
                        headline.setText(nativeAd.getHeadline());
                        body.setText(nativeAd.getBody());
                        callToAction.setText(nativeAd.getCallToAction());
                        // Registering the asset views lets the SDK treat taps on them as ad
                        // clicks; setNativeAd comes after them so it sees all three.
                        adView.setHeadlineView(headline);
                        adView.setBodyView(body);
                        adView.setCallToActionView(callToAction);
                        adView.setNativeAd(nativeAd);
                        // Clearing first keeps exactly one ad view in the frame even when a later
                        // load replaces an earlier one.
                        frame.removeAllViews();
                        frame.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
