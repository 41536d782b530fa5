package com.britetra.brandzmate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.britetra.brandzmate.Activities.SplashActivity;
import com.britetra.brandzmate.Helpers.AppHelper;
import com.britetra.brandzmate.Models.AdPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes back to the foreground. A start at the splash is
 * left to SplashActivity, which shows its own ad.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final TV application;
    private AppOpenAd appOpenAd = null;
    private boolean isShowingAd;
    /**
     * Activities between onStart and onStop; the app is in the foreground while it is above 0.
     */
    private int startedActivities;

    public AppOpenManager(TV application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        AppOpenAd.load(application, new AdPrefs(application).getAdmobAppOpen(), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /**
     * Shows the loaded ad unless a full-screen ad is already on screen; with none loaded it
     * requests one for the next time.
     */
    public void showAdIfAvailable(Activity activity) {
        if (isShowingAd || AppHelper.isFullScreenIsInView()) {
            return;
        }
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        Log.d("appOp", "Will show ad.");
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && !(activity instanceof SplashActivity)) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
