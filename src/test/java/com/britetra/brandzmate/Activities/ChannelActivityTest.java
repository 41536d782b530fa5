/*
 * Robolectric tests for ChannelActivity against LocalServer, a mock web server whose answers map
 * is keyed by request path and whose requests list and count record what the activity fetched.
 * They cover the header, HLS playback and its stored row, the player controls and full-screen
 * dialog, replays of a failing stream, the related list and its retry, handing YouTube and other
 * links to their screens, and the ads.
 */
package com.britetra.brandzmate.Activities;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.britetra.brandzmate.LocalServer.answers;
import static com.britetra.brandzmate.LocalServer.count;
import static com.britetra.brandzmate.LocalServer.json;
import static com.britetra.brandzmate.LocalServer.requests;
import static com.britetra.brandzmate.LocalServer.url;
import static com.britetra.brandzmate.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetra.brandzmate.Helpers.DatabaseHelper;
import com.britetra.brandzmate.Helpers.Utils;
import com.britetra.brandzmate.LocalServer;
import com.britetra.brandzmate.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    /**
     * The path the related list is requested from; tests override or restore its answer.
     */
    static final String RELATED = "/public/api/getRelatedChannels";

    @Before
    public void setUp() throws Exception {
        // Every test starts with a playlist at /live.m3u8 and a related list of one channel, id 8
        // in category 12, whose link /live.m3u8?c=8 lets a play of it be counted apart from
        // /live.m3u8.
        LocalServer.start();
        answers.put("/live.m3u8", new MockResponse().setBody("#EXTM3U\n#EXT-X-VERSION:3\n"));
        answers.put(RELATED, json("{'result': [{'channel_id': 8, 'channel_name': 'Sports One', 'channel_image': 's.png', 'channel_link': '"
                + url("/live.m3u8?c=8") + "', 'channel_category_id': 12, 'channel_views': '5'}]}"));
    }

    static ActivityController<ChannelActivity> build(String link) {
        // Channel 7 in category 1, which the header shows as News, with 1200 views; the link
        // varies per test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("channel_id", 7).putExtra("channel_name", "News 24").putExtra("channel_image", url("/n.png"))
                .putExtra("channel_link", link).putExtra("channel_category", 1).putExtra("channel_views", "1200");
        return Robolectric.buildActivity(ChannelActivity.class, intent);
    }

    static ChannelActivity open(String link) {
        // setup() runs create, start and resume, so the stream and related list are requested
        // right away; build() lets a test stop earlier.
        return build(link).setup().get();
    }

    static String text(ChannelActivity channel, int id) {
        return ((TextView) channel.findViewById(id)).getText().toString();
    }

    static void assertIcon(ChannelActivity channel, int drawable) {
        // Compares constant states because getDrawable returns a new Drawable each time, while
        // drawables from one resource share their constant state.
        assertSame(channel.getDrawable(drawable).getConstantState(), channel.getPlayPause().getDrawable().getConstantState());
    }

    @Test
    public void playsAnHlsChannelUnderItsHeaderAndStoresIt() throws Exception {
        ChannelActivity channel = open(url("/live.m3u8"));
        assertEquals("News 24", text(channel, R.id.channel_name));
        assertEquals("News", text(channel, R.id.channel_category));
        assertEquals("1200 - Views", text(channel, R.id.channel_views));
        // Waiting for the live badge lets the stream load before the progress bar, play state and
        // icon are checked.
        waitFor(() -> channel.getLive_badge().getVisibility() == VISIBLE);
        assertEquals(GONE, channel.getProgressBar().getVisibility());
        assertTrue(channel.getPlayer().getPlayWhenReady());
        assertIcon(channel, R.drawable.ic_pause);
        RecordedRequest stream = requests.stream().filter(r -> r.getPath().equals("/live.m3u8")).findFirst().get();
        // The playlist request is made with a User-Agent that starts with the app's own prefix.
        assertTrue(stream.getHeader("User-Agent").startsWith("Sample TV"));
        // Opening the channel stored it under its id 7, with name, link and views as given in the
        // intent.
        try (DatabaseHelper database = new DatabaseHelper(channel); Cursor row = database.getReadableDatabase()
                .rawQuery("SELECT name, link, views FROM channels WHERE id = ?", new String[]{"7"})) {
            assertTrue(row.moveToFirst());
            assertEquals("News 24", row.getString(0));
            assertEquals(url("/live.m3u8"), row.getString(1));
            assertEquals("1200", row.getString(2));
        }
    }

    @Test
    public void theControlsPauseAndPlayAndMoveThePlayerToFullScreenAndBack() throws Exception {
        ChannelActivity channel = open(url("/live.m3u8"));
        waitFor(() -> channel.getLive_badge().getVisibility() == VISIBLE);
        // The first tap on the player shows the controls and a second hides them.
        channel.getPlayerContainer().performClick();
        assertEquals(VISIBLE, channel.getMPlayerControls().getVisibility());
        channel.getPlayerContainer().performClick();
        assertEquals(GONE, channel.getMPlayerControls().getVisibility());

        channel.getPlayPause().performClick();
        assertFalse(channel.getPlayer().getPlayWhenReady());
        assertIcon(channel, R.drawable.ic_play_button_stream);
        channel.getPlayPause().performClick();
        assertTrue(channel.getPlayer().getPlayWhenReady());
        assertIcon(channel, R.drawable.ic_pause);

        // The player's parent in the page; full screen moves the container into a dialog, and
        // leaving it must return the container here.
        ViewGroup page = channel.findViewById(R.id.touchListener);
        channel.findViewById(R.id.fullScreen).performClick();
        assertTrue(channel.getMFullScreenDialog().isShowing());
        assertNotSame(page, channel.getPlayerContainer().getParent());
        channel.getFullScreenSmallScreen().performClick();
        assertFalse(channel.getMFullScreenDialog().isShowing());
        assertSame(page, channel.getPlayerContainer().getParent());
        assertEquals(GONE, channel.getFullScreenSmallScreen().getVisibility());
    }

    @Test
    public void aFailingStreamIsReplayedThreeTimesBeforeTheDialogButNotOnceTheScreenIsClosed() throws Exception {
        // create then destroy: the first stream request goes out, but the screen is gone before
        // its failure is handled.
        build(url("/gone.m3u8")).create().destroy();
        waitFor(() -> count("/gone.m3u8") == 1);
        // About half a second of looper turns gives any replay the chance to be posted; the count
        // must stay at 1.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, count("/gone.m3u8"));

        // Here the screen stays open, so 4 requests are expected, the first play and three
        // replays, before the dialog.
        open(url("/dead.m3u8"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Stream is currently not available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(4, count("/dead.m3u8"));
    }

    @Test
    public void fillsTheRelatedChannelsAndPlaysTheOneTapped() throws Exception {
        ChannelActivity channel = open(url("/live.m3u8"));
        RecyclerView list = channel.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        RecordedRequest related = requests.stream().filter(r -> r.getPath().equals(RELATED)).findFirst().get();
        // The related list is requested with the current channel's id as a form body.
        assertEquals("channel_id=7", related.getBody().readUtf8());

        // Tapping the row posts channel 8 on the bus; the header switches to it and its own link
        // is requested.
        list.getChildAt(0).performClick();
        assertEquals("Sports One", text(channel, R.id.channel_name));
        assertEquals("Sports", text(channel, R.id.channel_category));
        waitFor(() -> count("/live.m3u8?c=8") > 0);
    }

    @Test
    public void aRelatedListErrorShowsRetryWhichLoadsAgain() throws Exception {
        // A 500 for the related list; the activity swaps the list for the error layout.
        answers.put(RELATED, new MockResponse().setResponseCode(500));
        ChannelActivity channel = open(url("/live.m3u8"));
        View error = channel.findViewById(R.id.error_layout);
        RecyclerView list = channel.findViewById(R.id.recyclerView);
        waitFor(() -> error.getVisibility() == VISIBLE);
        assertEquals(GONE, list.getVisibility());

        // setUp() puts the working related answer back before retry is tapped.
        setUp();
        channel.findViewById(R.id.retry).performClick();
        // Retry switches the views back at once, before the new answer arrives.
        assertEquals(GONE, error.getVisibility());
        assertEquals(VISIBLE, list.getVisibility());
        waitFor(() -> list.getChildCount() == 1);
    }

    @Test
    public void handsYouTubeAndOtherLinksToTheirScreens() throws Exception {
        // A YouTube watch link starts LiveVideoActivity with the v value as videoId and closes
        // this screen.
        ChannelActivity youtube = open("https://www.youtube.com/watch?v=abc123");
        Intent video = shadowOf(youtube).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("abc123", video.getStringExtra("videoId"));
        assertTrue(youtube.isFinishing());

        // Any other link that is not HLS goes to PlayerActivity, whose WebView gets the link
        // wrapped in Utils' video HTML.
        ChannelActivity other = open("https://cdn.example/clip.mp4");
        Intent link = shadowOf(other).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(other.isFinishing());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, link).setup().get();
        WebView web = player.findViewById(R.id.webView);
        assertEquals(Utils.VIDEO_HTML_START + "https://cdn.example/clip.mp4" + Utils.VIDEO_HTML_END, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void showsTheBannersAndTheInterstitial() throws Exception {
        ChannelActivity channel = open(url("/live.m3u8"));
        // adContainerView holds the AdMob banner and adContainer the Audience Network one; the
        // interstitial is checked through its log line.
        ViewGroup admob = channel.findViewById(R.id.adContainerView);
        waitFor(() -> admob.getVisibility() == VISIBLE);
        assertTrue(admob.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(((ViewGroup) channel.findViewById(R.id.adContainer)).getChildAt(0) instanceof com.facebook.ads.AdView);
        waitFor(() -> ShadowLog.getLogsForTag("PlayerActivity").stream().anyMatch(l -> l.msg.equals("Interstitial ad displayed.")));
    }

    @Test
    public void withoutANetworkTheInterstitialIsRequestedFourTimesInAll() {
        // With no active network the log must show exactly four interstitial load failures.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Only create() runs and the looper is stepped one task at a time, at most 100, so a chain
        // of reposted loads still ends.
        build(url("/live.m3u8")).create();
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(4, ShadowLog.getLogsForTag("PlayerActivity").stream().filter(l -> l.msg.startsWith("Interstitial ad failed to load")).count());
    }
}
