package com.britetra.brandzmate.Activities;

import static com.britetra.brandzmate.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.britetra.brandzmate.MainActivity;
import com.britetra.brandzmate.Models.AdPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    Intent startSplash(String databaseFile) throws InterruptedException {
        System.setProperty("firebase.database.file", databaseFile);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void storesTheAdIdsAndOpensTheListOnceTheAppOpenAdIsDismissed() throws Exception {
        Intent next = startSplash("stubs/firebase-database.json");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AdPrefs prefs = new AdPrefs(RuntimeEnvironment.getApplication());
        assertEquals("YOUR_ADMOB_APP_OPEN_UNIT_ID", prefs.getAdmobAppOpen());
        assertEquals("YOUR_FB_INTERSTITIAL_PLACEMENT_ID", prefs.getFacebookInterstitial());
    }

    @Test
    public void withoutADatabaseOpensTheListAtOnceAndSaysSo() throws Exception {
        Intent next = startSplash("no-such-file.json");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Failed to check app version", ShadowToast.getTextOfLatestToast());
    }
}
