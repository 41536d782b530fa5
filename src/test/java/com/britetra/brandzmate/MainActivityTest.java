/*
 * Launches MainActivity against LocalServer and checks what the channel list and the menu do.
 * Channels from the getChannels answer become cards, and a tap starts the activity that suits the
 * channel's link. A 500 answer shows a toast, and the contact item opens ContactUs. The server
 * starts before each test builds its activity, so answers must be put before setup for the first
 * request to find them.
 */
package com.britetra.brandzmate;

import static com.britetra.brandzmate.LocalServer.answers;
import static com.britetra.brandzmate.LocalServer.json;
import static com.britetra.brandzmate.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetra.brandzmate.Activities.ChannelActivity;
import com.britetra.brandzmate.Activities.ContactUs;
import com.britetra.brandzmate.Activities.LiveVideoActivity;
import com.britetra.brandzmate.Adapters.CustomAdapter;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The path the app requests for the channel list, used as the key in answers.
     */
    static final String CHANNELS = "/public/api/getChannels";

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    /**
     * Clicks the card at a child position and waits until some intent has been started. It uses
     * peek so the intent stays queued, then takes it off with get, so the next tap sees only its
     * own intent.
     */
    Intent tap(MainActivity main, int row) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.getChildAt(row).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsTheServersChannelsAsCardsThatOpenTheirChannel() throws Exception {
        // Two channels, one with a YouTube watch link and one with a stream link, so that both
        // kinds of target a tap can open are exercised.
        answers.put(CHANNELS, json("{'result': ["
                + "{'channel_id': 3, 'channel_name': 'Music', 'channel_image': 'm.png', 'channel_link': 'https://www.youtube.com/watch?v=abc123', 'channel_category_id': 3, 'channel_views': '10'},"
                + "{'channel_id': 7, 'channel_name': 'News 24', 'channel_image': 'n.png', 'channel_link': 'https://cdn.example/live.m3u8', 'channel_category_id': 1, 'channel_views': '1200'}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The request and its callback run asynchronously, so the test waits until both cards
        // exist.
        waitFor(() -> list.getChildCount() == 2);
        // The second card is News 24, so the test expects the cards in the server's order.
        assertEquals("News 24", ((TextView) list.getChildAt(1).findViewById(R.id.channel_name)).getText().toString());

        Intent video = tap(main, 0);
        assertEquals(LiveVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("abc123", video.getStringExtra("videoId"));

        Intent channel = tap(main, 1);
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(7, channel.getIntExtra("channel_id", 0));
        assertEquals("https://cdn.example/live.m3u8", channel.getStringExtra("channel_link"));
        // The server gives only the file name n.png; the extra joins it to a fixed image base URL,
        // so the channel screen receives a full address.
        assertEquals("https://tv-channels.example/public/chanel_image/n.png", channel.getStringExtra("channel_image"));
        // channel_category_id 1 from the server is passed on under the extra name
        // channel_category.
        assertEquals(1, channel.getIntExtra("channel_category", 0));
        // The views go through unchanged, as the server's string "1200".
        assertEquals("1200", channel.getStringExtra("channel_views"));
    }

    @Test
    public void interstitialsThatCannotShowStillOpenTheChannelAndTheContactScreen() throws Exception {
        answers.put(CHANNELS, json("{'result': [{'channel_id': 7, 'channel_name': 'News 24', 'channel_image': 'n.png', "
                + "'channel_link': 'https://cdn.example/live.m3u8', 'channel_category_id': 1, 'channel_views': '1200'}]}"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Waits until the card is drawn and both the adapter's and the application's interstitials
        // report loaded, so both taps below meet a loaded interstitial.
        waitFor(() -> list.getChildCount() == 1 && ((CustomAdapter) list.getAdapter()).isAdLoaded() && ((TV) main.getApplication()).isAdLoaded());
        list.getChildAt(0).performClick();
        shadowOf(main).clickMenuItem(R.id.contact);
        // Paused and stopped after both clicks; the test still expects the channel and contact
        // screens to be started.
        controller.pause().stop();
        Set<String> opened = new HashSet<>();
        // Drains started intents one at a time into a set, since the two starts may come in either
        // order. The wait ends once two distinct classes have been seen.
        waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getClassName());
            }
            return opened.size() == 2;
        });
        assertEquals(Set.of(ChannelActivity.class.getName(), ContactUs.class.getName()), opened);
    }

    @Test
    public void aServerErrorShowsAMessage() throws Exception {
        // A 500 answer makes the channel request fail; the test then waits for the error toast.
        answers.put(CHANNELS, new MockResponse().setResponseCode(500));
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "Could not load the channels".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theContactUsItemOpensTheContactScreen() throws Exception {
        // No answer is put here, so the channel request gets the server's 404, and the contact
        // item must still work.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.contact);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ContactUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
