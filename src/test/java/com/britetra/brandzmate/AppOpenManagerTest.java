/*
 * Backgrounds and restores MainActivity under Robolectric and counts log entries tagged appOp,
 * expecting one per return normally and none while AppHelper marks a full-screen ad in view.
 */
package com.britetra.brandzmate;

import static org.junit.Assert.assertEquals;

import com.britetra.brandzmate.Helpers.AppHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @After
    public void tearDown() {
        // The full-screen flag is kept by AppHelper across tests, so it is reset to false after
        // each one.
        AppHelper.setFullScreenIsInView(false);
    }

    static int adsShownOnReturn(ActivityController<MainActivity> main) {
        // Cleared first so the count covers only this one stop-and-restart cycle.
        ShadowLog.clear();
        main.pause().stop();
        main.start().resume();
        return ShadowLog.getLogsForTag("appOp").size();
    }

    @Test
    public void showsAnAppOpenAdWhenTheAppReturnsToTheForegroundButNotOverAFullScreenAd() throws Exception {
        LocalServer.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, adsShownOnReturn(main));
        AppHelper.setFullScreenIsInView(true);
        assertEquals(0, adsShownOnReturn(main));
    }
}
