/*
 * Runs the launch sequence. onCreate starts session recording, sets network timeouts, creates the
 * preference stores and reads the TV.BUCKET_NAME node from Firebase once. The read's callback
 * copies the ad unit ids into AdPrefs and calls fetchAd, which loads an app-open ad with the id
 * just stored. A loaded ad goes through showAdIfAvailable, and its callbacks end in
 * startMainActivity, which opens MainActivity and finishes the splash. checkInfo is a separate
 * HTTP path: it can hold launch behind an update dialog or fill the PreferencesHelper ad settings,
 * and printHashKey logs signing-key hashes.
 */
package com.britetra.brandzmate.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.britetra.brandzmate.Helpers.AnalyticsHelper;
import com.britetra.brandzmate.Helpers.PreferencesHelper;
import com.britetra.brandzmate.MainActivity;
import com.britetra.brandzmate.Models.AdPrefs;
import com.britetra.brandzmate.R;
import com.britetra.brandzmate.TV;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Splash screen. It reads ad unit ids from the Firebase "AdBucket" node into AdPrefs, then loads
 * and shows an app-open ad. MainActivity is opened when that ad is dismissed or fails to load or
 * show, or when the database read is cancelled.
 */
public class SplashActivity extends AppCompatActivity {
    ProgressBar progressBar;
    private DatabaseReference adBucketReference;
    /**
     * Static, so the flag is shared by every SplashActivity instance and outlives a recreated
     * activity. It is set true when the ad appears and false when the ad is dismissed or a new ad
     * loads.
     */
    private static boolean isShowingAd;
    /**
     * Written only by checkInfo's responses. The Firebase-sourced unit ids go to prefs below,
     * which fetchAd and CustomAdapter read.
     */
    PreferencesHelper mPreferences;
    AdPrefs prefs;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private static String TAG = "Splash";

    // The AppOpenAd instance
    private AppOpenAd appOpenAd = null;
    private long loadTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Constructed only for what its constructor does; the instance is not kept.
        new AnalyticsHelper(this, "Splash Activity");
        progressBar = findViewById(R.id.progressBar);

        // initNetworking must run before any AndroidNetworking request such as checkInfo. prefs
        // must exist before readAdBucket, because its callback writes into it.
        startUxCam();
        initNetworking();
        mPreferences = new PreferencesHelper(this);
        prefs = new AdPrefs(this);

        readAdBucket();
    }

    private void readAdBucket() {
        // getReference only builds a path; the network read starts when the listener below is
        // attached.
        adBucketReference = FirebaseDatabase.getInstance().getReference(TV.BUCKET_NAME);

        // The listener reads "AdBucket" once and is then removed, so later changes don't reach a
        // finished splash.
        adBucketReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every child writes the same AdPrefs keys, so with several children the last
                // one's values win. fetchAd runs once after the loop, with no children too.
                for (DataSnapshot category : dataSnapshot.getChildren()) {
                    // getValue returns null when a child key is absent, and that null is passed on
                    // to the matching AdPrefs setter.
                    String fbNative = category.child("facebookNative").getValue(String.class);
                    String fbBanner = category.child("facebookBanner").getValue(String.class);
                    String fbInterstitial = category.child("facebookInterstitial").getValue(String.class);
                    String admobNative = category.child("admobNative").getValue(String.class);
                    String admobBanner = category.child("admobBanner").getValue(String.class);
                    String admobInterstitial = category.child("admobInterstitial").getValue(String.class);
                    String admobAppOpen = category.child("admobAppOpen").getValue(String.class);

                    prefs.setAdmobAppOpen(admobAppOpen);
                    prefs.setAdmobBanner(admobBanner);
                    prefs.setAdmobInterstitial(admobInterstitial);
                    prefs.setAdmobNative(admobNative);
                    prefs.setFacebookBanner(fbBanner);
                    prefs.setFacebookInterstitial(fbInterstitial);
                    prefs.setFacebookNative(fbNative);
                }
                fetchAd();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read does not block launch: MainActivity opens first, then the error is
                // logged and a toast shown, and no app-open ad is attempted.
                startMainActivity();
                Log.e("versionCheck", "onCancelled: " + databaseError.getMessage());
                Toast.makeText(SplashActivity.this, "Failed to check app version", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        // A default request with no targeting or extras.
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Only checks that a loaded ad is held; the ad's age is not checked.
        return appOpenAd != null;
    }


    /**
     * onAdLoaded clears isShowingAd and sets appOpenAd just before calling this, so that path
     * always reaches show(). The else branch runs when no ad is held or one is already on screen,
     * and it starts another load rather than opening MainActivity.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("appOp", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            startMainActivity();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            startMainActivity();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the ad is actually on screen, so a second call to
                            // showAdIfAvailable during display falls to the else branch.
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before show() so that dismissal and failure to show are
            // reported to it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(this);

        } else {
            fetchAd();
        }
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load sends the user straight on to MainActivity; no retry is
                        // made.
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("appOpen", "onAdFailedToLoad: " + loadAdError.toString());
                        startMainActivity();

                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        // Cleared before showAdIfAvailable, so a true value left in the static
                        // flag by an earlier instance cannot send the call back into fetchAd.
                        isShowingAd = false;
                        appOpenAd = ad;
                        showAdIfAvailable();
                    }
                };
        AdRequest request = getAdRequest();
        // The unit id comes from prefs, which readAdBucket has just written. The ad is requested
        // in portrait orientation.
        AppOpenAd.load(this, prefs.getAdmobAppOpen(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private void initNetworking() {
        // Connect, read and write each time out after 5 seconds, so a slow checkInfo request
        // reaches onError within that bound and applies the fallback settings.
        AndroidNetworking.initialize(this, new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build());
    }

    private void startUxCam() {
        // The key comes from TV.UX_CAM_KEY. The two builder flags turn on automatic screen naming
        // and improved screen capture before recording starts.
        UXConfig config = new UXConfig.Builder(TV.UX_CAM_KEY).enableAutomaticScreenNameTagging(true).enableImprovedScreenCapture(true).build();
        UXCam.startWithConfiguration(config);
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    /**
     * Expects a JSON object with version_code, url and an optional ad_unit array. Example:
     * version_code 12 against an installed versionCode of 11 shows the update dialog and never
     * opens MainActivity; a version_code of 11 or lower applies the ad_unit settings and then
     * opens MainActivity.
     */
    void checkInfo() {

        AndroidNetworking.get("https://api.service.example/public/api/tv_version")
                .setTag("Splash")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any JSON error, missing key or package lookup failure lands in the
                            // catch below. That catch only prints the stack trace, so on this path
                            // neither MainActivity nor a dialog is shown.
                            JSONObject jsonObject = new JSONObject(response);

                            // versionCode is the installed package's integer build number,
                            // compared directly with the server's value.
                            int appVersion = SplashActivity.this.getPackageManager()
                                    .getPackageInfo(SplashActivity.this.getPackageName(), 0).versionCode;

                            if (jsonObject.getInt("version_code") > appVersion) {
                                showUpdateDialog(jsonObject.getString("url"));
                            } else {
                                if (jsonObject.has("ad_unit")) {
                                    JSONArray array = jsonObject.getJSONArray("ad_unit");
                                    // Entries are matched by exact name. Unknown names are
                                    // skipped, and a repeated name overwrites the values of the
                                    // earlier entry.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        String name = object.getString("name");

                                        if (name.equals("player_native")) {
                                            // enable is read as an integer, and only 1 turns the
                                            // ad on; 0 or 2, for example, turn it off.
                                            mPreferences.setShouldShowPlayerAd(object.getInt("enable") == 1);
                                            mPreferences.setPlayerAdUnit(object.getString("unit_id"));
                                        }

                                        // home_banner carries only a unit id; its enable field is
                                        // not read.
                                        if (name.equals("home_banner")) {
                                            mPreferences.setBannerAdUnit(object.getString("unit_id"));
                                        }

                                        if (name.equals("home_native")) {
                                            mPreferences.setShouldShowHomeAd(object.getInt("enable") == 1);
                                            mPreferences.setHomeAdUnit(object.getString("unit_id"));
                                        }

                                        if (name.equals("news_native")) {
                                            // The news_native entry feeds the sports flag and the
                                            // sports unit.
                                            mPreferences.setShouldShowSportsAd(object.getInt("enable") == 1);
                                            mPreferences.setSportAdUnit(object.getString("unit_id"));
                                        }

                                        if (name.equals("player_interstitial")) {
                                            mPreferences.setShouldShowPlayerInterstitial(object.getInt("enable") == 1);
                                            mPreferences.setInterstitialAdUnit(object.getString("unit_id"));
                                        }

                                        // The alt unit is the fallback that ChannelActivity tries
                                        // when the primary interstitial fails. Both names write the
                                        // same flag, so the later entry's enable value wins.
                                        if (name.equals("player_interstitial_alt")) {
                                            mPreferences.setShouldShowPlayerInterstitial(object.getInt("enable") == 1);
                                            mPreferences.setAltInterstitialAdUnit(object.getString("unit_id"));
                                        }

                                        // admob sets only a global switch and has no unit id.
                                        if (name.equals("admob")) {
                                            mPreferences.setAdmob(object.getInt("enable") == 1);
                                        }
                                    }

                                    startMainActivity();
                                } else {
                                    // Without ad_unit, the three native slots are turned off but
                                    // the player interstitial is turned on, and fixed placement
                                    // strings are stored for the interstitial and the banner.
                                    mPreferences.setShouldShowPlayerAd(false);
                                    mPreferences.setShouldShowHomeAd(false);
                                    mPreferences.setShouldShowSportsAd(false);
                                    mPreferences.setShouldShowPlayerInterstitial(true);
                                    mPreferences.setInterstitialAdUnit("YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                                    mPreferences.setBannerAdUnit("YOUR_FB_BANNER_PLACEMENT_ID");
                                    mPreferences.setAdmob(false);
                                    startMainActivity();

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike the missing-ad_unit branch, a network error also turns the player
                        // interstitial off, so every ad flag written here is false.
                        mPreferences.setShouldShowPlayerAd(false);
                        mPreferences.setShouldShowHomeAd(false);
                        mPreferences.setShouldShowSportsAd(false);
                        mPreferences.setShouldShowPlayerInterstitial(false);
                        mPreferences.setInterstitialAdUnit("YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                        mPreferences.setBannerAdUnit("YOUR_FB_BANNER_PLACEMENT_ID");
                        mPreferences.setAdmob(false);
                        startMainActivity();
                    }
                });
    }

    /**
     * link is used as a package id. The market: scheme opens a store app, and if no activity
     * handles that, the same id is opened as a web store page.
     */
    private void showUpdateDialog(String link) {
        // The dialog is not cancelable by Back or outside taps, and nothing on this path moves the
        // splash on to MainActivity.
        new MaterialStyledDialog.Builder(this)
                .setTitle("Channel Hub")
                .setDescription("This version of Channel Hub is outdated. Please update Channel Hub to latest version to enjoy streaming.")
                .setIcon(R.drawable.app_icon)
                .setHeaderColor(R.color.purple_500)
                .setPositiveText("Update")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * For each signing certificate of this package, logs its digest in Base64 with flag 0
     * (Base64.DEFAULT), which adds a line terminator to the text. GET_SIGNATURES fills the
     * signatures array that the loop reads.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" resolves to SHA-1 in the standard providers, giving a 20-byte digest,
                // which becomes 28 Base64 characters.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }
    }
}
