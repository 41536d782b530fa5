/*
 * Robolectric tests for LiveVideoActivity opened with videoId abc123: the YouTube player gets the
 * id once its JavaScript bridge reports ready, two native ad slots fill, and full screen hides the
 * action bar and AdMob slot, forces landscape and is left by the first back press. A landscape
 * start opens in full screen.
 */
package com.britetra.brandzmate.Activities;

import static com.britetra.brandzmate.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.britetra.brandzmate.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    static ActivityController<LiveVideoActivity> open() {
        // setup() runs the activity through create, start and resume before the test touches it.
        return Robolectric.buildActivity(LiveVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class).putExtra("videoId", "abc123")).setup();
    }

    /**
     * Depth-first search for the first WebView at or under the view, or null; used to reach the
     * WebView inside YouTubePlayerView.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop runs only for ViewGroups; any other view that is not a WebView returns null at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePlayerLoadsTheVideoIdOnceReadyAndBothNativeAdsShow() throws Exception {
        LiveVideoActivity video = open().get();
        // The system's connectivity broadcast, which a device delivers as the player registers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        WebView player = webView(video.findViewById(R.id.youtube_player_view));
        // The page's JavaScript does not run under Robolectric, so the test calls the library's
        // bridge with the two ready events the page would send.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // Once ready, the player loads the video by evaluating a loadVideo call with the id, which
        // shows as the last loaded URL.
        waitFor(() -> String.valueOf(shadowOf(player).getLastLoadedUrl()).contains("loadVideo('abc123'"));
        ViewGroup admob = video.findViewById(R.id.adLayAdmob);
        // The AdMob slot must hold exactly one view, a NativeAdView.
        waitFor(() -> admob.getChildCount() == 1 && admob.getChildAt(0) instanceof NativeAdView);
        // Five seconds of looper time lets the second slot, adLay, receive its single view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.adLay)).getChildCount());
    }

    @Test
    public void fullScreenHidesTheBarsAndBackLeavesItBeforeFinishing() {
        LiveVideoActivity video = open().get();
        YouTubePlayerView player = video.findViewById(R.id.youtube_player_view);
        View admob = video.findViewById(R.id.adLayAdmob);
        // Full screen is entered through the toggleFull menu item.
        shadowOf(video).clickMenuItem(R.id.toggleFull);
        assertTrue(player.isFullScreen());
        assertEquals(View.GONE, admob.getVisibility());
        assertFalse(video.getSupportActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());

        // The first back press only leaves full screen; one second of looper time lets the restore
        // finish.
        video.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isFullScreen());
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertTrue(video.getSupportActionBar().isShowing());
        assertFalse(video.isFinishing());
        // With full screen already left, a second back press finishes the activity.
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void openedInLandscapeItIsFullScreenAndTurningToPortraitAddsTheAudienceNetworkNativeAd() {
        ActivityController<LiveVideoActivity> controller = open();
        // Under the land qualifier the activity starts in full screen with no action bar.
        assertTrue(((YouTubePlayerView) controller.get().findViewById(R.id.youtube_player_view)).isFullScreen());
        assertFalse(controller.get().getSupportActionBar().isShowing());
        Configuration portrait = new Configuration(controller.get().getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Rotating to portrait in place, then five seconds of looper time, adds one native ad to
        // adLay with its call-to-action visible.
        controller.configurationChange(portrait);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LinearLayout adLay = controller.get().findViewById(R.id.adLay);
        assertEquals(1, adLay.getChildCount());
        assertEquals(View.VISIBLE, adLay.getChildAt(0).findViewById(R.id.native_ad_call_to_action).getVisibility());
    }
}
