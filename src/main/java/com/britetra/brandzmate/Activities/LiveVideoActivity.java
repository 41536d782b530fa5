/*
 * Plays one YouTube video, whose id arrives as the "videoId" intent extra, beside two native ads.
 * onCreate sets up the player, starts a Facebook native ad load and an AdMob native ad, then lays
 * out the screen for the current orientation. In portrait the action bar and AdMob container show
 * and the Facebook ad is shown after a delay. In landscape the player goes fullscreen and both are
 * hidden. The same switch repeats in onConfigurationChanged, the fullscreen menu item and the back
 * press. showDelayed and showNativeAd form a polling loop that reloads and waits again every 5
 * seconds until the ad reports loaded.
 */
package com.britetra.brandzmate.Activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdViewAttributes;
import com.britetra.brandzmate.Helpers.AdUtils;
import com.britetra.brandzmate.Helpers.AnalyticsHelper;
import com.britetra.brandzmate.Models.AdPrefs;
import com.britetra.brandzmate.R;
import com.britetra.brandzmate.TV;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.uxcam.UXCam;
import com.uxcam.datamodel.UXConfig;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends AppCompatActivity {

    /**
     * Follows the activity lifecycle through the observer added in initYouTubePlayerView and is
     * released in onDestroy.
     */
    private YouTubePlayerView youTubePlayerView;
    /**
     * Stays null when the intent has no extras; onReady passes it to loadVideo unchanged.
     */
    String videoId;
    AdPrefs prefs;
    NativeAd nativeAd;
    /**
     * adLay receives the Facebook native layout; adLayAdmob holds the AdMob native ad and is
     * hidden whenever the player is fullscreen.
     */
    LinearLayout adLay;

    NativeAdViewAttributes mAdViewAttributes=new NativeAdViewAttributes();
    FrameLayout adLayAdmob;

    /**
     * Starts a UXCam session with automatic screen name tagging and improved capture, keyed by
     * TV.UX_CAM_KEY; it runs on each creation of this activity.
     */
    private void startUxCam() {

        UXConfig config = new UXConfig.Builder(TV.UX_CAM_KEY)
                .enableAutomaticScreenNameTagging(true)
                .enableImprovedScreenCapture(true)
                .build();
        UXCam.startWithConfiguration(config);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        // The helper instance is not kept, so whatever it records happens in its constructor.
        new AnalyticsHelper(LiveVideoActivity.this, "YouTube Channel Activity");
        prefs = new AdPrefs(this);
        startUxCam();
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            videoId = extras.getString("videoId");
        }

        youTubePlayerView=findViewById(R.id.youtube_player_view);
        adLay = findViewById(R.id.adLay);
        adLayAdmob = findViewById(R.id.adLayAdmob);
        // Needs youTubePlayerView found first, because it registers that view as a lifecycle
        // observer.
        initYouTubePlayerView();
        // Creates nativeAd, which showNativeAd reads. This must run before any showDelayed call can
        // fire, such as the one for portrait below.
        loadNativeAd();
        // Loads an AdMob native ad into adLayAdmob, using the unit id stored in prefs.
        AdUtils.nativeAdBig(this, adLayAdmob, prefs.getAdmobNative(), false);
        // Orientations other than portrait and landscape leave the player and the AdMob container
        // as inflated.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                youTubePlayerView.exitFullScreen();
                getSupportActionBar().show();
                adLayAdmob.setVisibility(View.VISIBLE);
                showDelayed();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                youTubePlayerView.enterFullScreen();
                getSupportActionBar().hide();
                adLayAdmob.setVisibility(View.GONE);
                break;

        }

    }
    /**
     * Retries showNativeAd after 5000 ms on this thread's looper.
     */
    private void showDelayed() {
        // Each call posts its own runnable, so a rotation back to portrait queues another attempt
        // alongside any that are still pending.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showNativeAd();
            }
        }, 5000);
    }

    /**
     * Inflates you_ad_layout, fills it from nativeAd's advertiser name, body, sponsored label and
     * call to action, and registers the title and button as clickable. Only then does it check
     * isAdLoaded, so the view is built and registered on every attempt, even one whose layout is
     * then dropped.
     */
    private void showNativeAd() {
        // Create native UI using the ad metadata.
        View native_layout = LayoutInflater.from(this).inflate(R.layout.you_ad_layout, null);

        ImageView nativeAdIcon = native_layout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = native_layout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = native_layout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = native_layout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdBody = native_layout.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = native_layout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // INVISIBLE keeps the button's space in the layout, so the card does not change shape when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                native_layout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Example: the ad is ready at the first check, 5 s after portrait layout, and its view is
        // added. If it is not, loadAd runs again and the next check comes at 10 s, and so on until
        // one succeeds.
        if (nativeAd.isAdLoaded()) {
            // Inflate Native Ad into Container

            adLay.addView(native_layout);
        } else {
            // Not loaded yet: request it again and retry later
            try {
                nativeAd.loadAd();
                showDelayed();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Creates the Facebook native ad for the placement id in prefs and starts an asynchronous
     * load. No listener is set, so showNativeAd has to poll isAdLoaded.
     */
    void loadNativeAd() {
        nativeAd = new NativeAd(this,prefs.getFacebookNative());
        nativeAd.loadAd();
    }





    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Mirrors the landscape case of onCreate; only the portrait branch schedules a new ad
        // attempt.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            youTubePlayerView.enterFullScreen();
            getSupportActionBar().hide();
            adLayAdmob.setVisibility(View.GONE);
            Log.e("orient", "its land ");

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("orient", "its potrait ");

            youTubePlayerView.exitFullScreen();
            getSupportActionBar().show();
            adLayAdmob.setVisibility(View.VISIBLE);
            showDelayed();
        }
    }

    /**
     * The lifecycle observer lets the view follow the activity's states. Once the player is ready,
     * it loads videoId starting at 0 seconds.
     */
    private void initYouTubePlayerView() {

        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player before destroying the native ad.
        youTubePlayerView.release();
        nativeAd.destroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // you_menu supplies the toggleFull item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.you_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Requesting landscape locks the orientation, so rotating the device does not return to
        // portrait until onBackPressed requests portrait.
        if (item.getItemId() == R.id.toggleFull) {
            youTubePlayerView.enterFullScreen();
            adLayAdmob.setVisibility(View.GONE);
            getSupportActionBar().hide();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        // Passes to super even when toggleFull was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        // In fullscreen, back leaves fullscreen and locks portrait instead of closing; the next
        // back press finishes the activity.
        if (youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
            adLayAdmob.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
            finish();


    }


}
