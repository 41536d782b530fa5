/*
 * Application class that starts Firebase, Facebook Audience Network and Google Mobile Ads and
 * keeps one cached AdMob interstitial for the whole app. When Mobile Ads finishes initializing,
 * the first interstitial is loaded. showInterstitialNewForward shows it before opening the next
 * activity, and doNextAction requests a replacement after a dismissal or a failed show.
 * mInterstitialAd is the shared state: set on load, and cleared on a load failure, on show or on a
 * failed show, so isAdLoaded says whether one is ready. The static context is set in onCreate and
 * read by loadFullScreenAd.
 */
package com.britetra.brandzmate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.britetra.brandzmate.Helpers.AppHelper;
import com.britetra.brandzmate.Models.AdPrefs;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;

import java.util.Arrays;
import java.util.Map;

public class TV extends MultiDexApplication {

    public static final String BUCKET_NAME = "AdBucket";

    /**
     * LiveVideoActivity.startUxCam builds its UXConfig from this key.
     */
    public static final String UX_CAM_KEY = "YOUR_UXCAM_APP_KEY";
    /**
     * Holds null until onCreate assigns it; loadFullScreenAd uses it for the connection
     * check and the load.
     */
    static Context context;
    /**
     * Public so callers can read it; load, show and failure callbacks keep it current.
     */
    public InterstitialAd mInterstitialAd;
    AdPrefs prefs;
    /**
     * Held in a field, so the instance stays referenced for the application's lifetime.
     */
    AppOpenManager openManager;
    Intent intent;
    boolean isFinished;

    public static Context getContext() {
        return TV.context;
    }

    public static void setContext(Context mContext) {
        TV.context = mContext;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate or any other class loading depends on
        // them.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Created first because loadFullScreenAd reads the interstitial unit id from it.
        prefs = new AdPrefs(getApplicationContext());
        FirebaseApp.initializeApp(this);

        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                // Logs each mediation adapter's name, description and latency for debugging.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // Start loading ads here...
                loadFullScreenAd();
            }
        });
        // Register the hashed IDs of devices that should receive test ads.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("4e94c836-cb31-462e-886c-3c15b0ef51bf", "974ae16f-eec5-48e0-b9d6-4f25cc809c19"))
                        .build();
        // Applies to requests made after this call.
        MobileAds.setRequestConfiguration(configuration);

        // Stores the application context rather than an activity, so the static field never holds
        // a screen.
        TV.setContext(getApplicationContext());
        openManager=new AppOpenManager(this);



    }



    /**
     * Does nothing while the connection check fails, leaving mInterstitialAd as it was. Otherwise
     * the result arrives asynchronously through the callbacks below.
     */
    public void loadFullScreenAd() {
        if (AppHelper.checkConnection(TV.context)) {
            AdRequest adRequest = new AdRequest.Builder().build();

            String adUnitId = prefs.getAdmobInterstitial();

            InterstitialAd.load(TV.context, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;


                        }


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * True from onAdLoaded until the ad is shown or fails, since both paths null the field.
     */
    public boolean isAdLoaded() {

        return mInterstitialAd != null;

    }

    /**
     * Shows the cached interstitial, then navigates when it is dismissed or fails to show. With no
     * ad or no connection it navigates at once. A null intent starts nothing, and isFinished
     * finishes act.
     */
    public void showInterstitialNewForward(final Activity act, final Intent intent, final boolean isFinished) {
        // These fields are overwritten on each call; the callbacks below use the final parameters
        // instead.
        this.intent = intent;
        this.isFinished = isFinished;
        if (AppHelper.checkConnection(act)) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(act);
                // Marks a fullscreen ad as in view; doNextAction resets it once the ad is gone.
                AppHelper.setFullScreenIsInView(true);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        doNextAction(act, intent, isFinished);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show drops the ad and still navigates, so the user is never
                        // left on the current screen.
                        mInterstitialAd = null;
                        doNextAction(act, intent, isFinished);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared once shown so the same ad is never shown twice; the replacement
                        // is requested in doNextAction after dismissal.
                        mInterstitialAd = null;
                    }
                });


            } else {
                // No ad is cached, so it navigates at once without waiting.
                AppHelper.setFullScreenIsInView(false);
                if (intent != null)
                    act.startActivity(intent);
                if (isFinished && act != null && !act.isFinishing())
                    act.finish();
            }

        } else {
            // Offline, it navigates straight away and leaves the fullscreen flag untouched.
            if (intent != null)
                act.startActivity(intent);
            if (isFinished && act != null && !act.isFinishing())
                act.finish();
        }

    }

    /**
     * Requests the next interstitial first, so it loads while the next activity starts, then
     * clears the flag and navigates. Example: with isFinished true and the activity not already
     * finishing, it starts the intent and then finishes the old screen, so back does not return to
     * it.
     */
    public void doNextAction(Activity activity, Intent intent, boolean isFinished) {
        loadFullScreenAd();
        AppHelper.setFullScreenIsInView(false);

        if (intent != null)
            activity.startActivity(intent);
        if (isFinished && activity != null && !activity.isFinishing())
            activity.finish();
    }


}
