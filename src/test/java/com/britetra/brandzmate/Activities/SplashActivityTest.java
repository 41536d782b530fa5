/*
 * Robolectric tests for SplashActivity, which takes its ad ids from a local Firebase database file
 * named by the firebase.database.file property and then opens MainActivity, and for its checkInfo,
 * which asks the tv_version endpoint on the backend.url server whether an update is needed and
 * which ad placements are on. The last test checks the signing-certificate hash written to the
 * log.
 */
package com.britetra.brandzmate.Activities;

import static com.britetra.brandzmate.LocalServer.answers;
import static com.britetra.brandzmate.LocalServer.json;
import static com.britetra.brandzmate.LocalServer.url;
import static com.britetra.brandzmate.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.britetra.brandzmate.Helpers.PreferencesHelper;
import com.britetra.brandzmate.LocalServer;
import com.britetra.brandzmate.MainActivity;
import com.britetra.brandzmate.Models.AdPrefs;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    Intent startSplash(String databaseFile) throws InterruptedException {
        // The splash reads this file as its Firebase database, so each test picks its own data
        // before the activity is built.
        System.setProperty("firebase.database.file", databaseFile);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // next() waits for and removes the started intent; the splash must also be finishing by
        // then.
        Intent next = next(splash);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void storesTheAdIdsAndOpensTheListOnceTheAppOpenAdIsDismissed() throws Exception {
        // The stub database's ad ids end up in AdPrefs.
        Intent next = startSplash("stubs/firebase-database.json");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AdPrefs prefs = new AdPrefs(RuntimeEnvironment.getApplication());
        assertEquals("YOUR_ADMOB_APP_OPEN_UNIT_ID", prefs.getAdmobAppOpen());
        assertEquals("YOUR_FB_INTERSTITIAL_PLACEMENT_ID", prefs.getFacebookInterstitial());
    }

    @Test
    public void withoutADatabaseOpensTheListAtOnceAndSaysSo() throws Exception {
        // A file that does not exist still leads to MainActivity, with a toast naming the failed
        // version check.
        Intent next = startSplash("no-such-file.json");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Failed to check app version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppOpenAdThatCannotShowOrLoadOrAnEmptyAdBucketStillOpensTheList() throws Exception {
        System.setProperty("firebase.database.file", "stubs/firebase-database.json");
        // create() alone leaves the splash never started, so no app-open ad can be shown on it;
        // the list must still open.
        SplashActivity background = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), next(background).getComponent().getClassName());

        // No network, then a database of {} with no ad entries: both still reach MainActivity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), startSplash("stubs/firebase-database.json").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), startSplash(emptyDatabase()).getComponent().getClassName());
    }

    static String emptyDatabase() throws Exception {
        // A fresh temporary file holding {} per call, so no test shares it.
        File database = File.createTempFile("database", ".json");
        Files.writeString(database.toPath(), "{}");
        return database.getPath();
    }

    @After
    public void tearDown() {
        // checkInfo sets backend.url; clearing it keeps later tests off this test's local server.
        System.clearProperty("backend.url");
    }

    /**
     * Runs the splash's own onCreate over a database with no AdBucket and waits until it has moved
     * on, then checkInfo with the local server's answer.
     */
    static SplashActivity checkInfo(MockResponse answer) throws Exception {
        LocalServer.start();
        // tv_version answers with the response the test passed in.
        answers.put("/public/api/tv_version", answer);
        System.setProperty("backend.url", url("/"));
        System.setProperty("firebase.database.file", emptyDatabase());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The onCreate pass starts MainActivity first; next() consumes that intent so the caller's
        // next() sees only what checkInfo starts.
        next(splash);
        splash.checkInfo();
        return splash;
    }

    static Intent next(SplashActivity splash) throws InterruptedException {
        // Peek then get: waits until an activity start is recorded and then removes it, so each
        // call returns a later start.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    static void switchOn(PreferencesHelper preferences) {
        // Turns every placement on so a test can see which ones checkInfo turns off.
        preferences.setShouldShowHomeAd(true);
        preferences.setShouldShowPlayerAd(true);
        preferences.setShouldShowSportsAd(true);
        preferences.setShouldShowPlayerInterstitial(true);
        preferences.setAdmob(true);
    }

    @Test
    public void aNewerVersionAsksForTheUpdateWhoseButtonOpensTheStore() throws Exception {
        // version_code 12 asks for the update, while 11 in the later tests goes straight to the
        // list.
        SplashActivity splash = checkInfo(json("{'version_code': 12, 'url': 'com.example.tv'}"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Channel Hub", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("This version of Channel Hub is outdated."));
        // While the dialog is up nothing has been started.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The positive button opens the store page for the package named in url.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = next(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.tv", store.getDataString());
    }

    @Test
    public void storesTheServersAdUnitsThenOpensTheList() throws Exception {
        // enable 1 turns player_native on and keeps its unit_id, while home_native with enable 2
        // stays off. The interstitial is on with the primary entry at 0 and the alt at 1, and both
        // unit ids are kept. The admob entry needs no unit_id.
        SplashActivity splash = checkInfo(json("{'version_code': 11, 'url': 'com.example.tv', 'ad_unit': ["
                + "{'name': 'player_native', 'enable': 1, 'unit_id': 'player'},"
                + "{'name': 'home_native', 'enable': 2, 'unit_id': 'home'},"
                + "{'name': 'player_interstitial', 'enable': 0, 'unit_id': 'primary'},"
                + "{'name': 'player_interstitial_alt', 'enable': 1, 'unit_id': 'fallback'},"
                + "{'name': 'admob', 'enable': 1}]}"));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        PreferencesHelper preferences = new PreferencesHelper(splash);
        assertTrue(preferences.shouldShowPlayerAd());
        assertEquals("player", preferences.getPlayerAdUnit());
        assertFalse(preferences.shouldShowHomeAd());
        assertTrue(preferences.shouldShowPlayerInterstitial());
        assertEquals("primary", preferences.getInterstitialUnit());
        assertEquals("fallback", preferences.getAltInterstitialUnit());
        assertTrue(preferences.isAdmob());
    }

    @Test
    public void withoutAdUnitsOnlyTheInterstitialStaysOnAndAServerErrorTurnsEveryPlacementOff() throws Exception {
        PreferencesHelper preferences = new PreferencesHelper(RuntimeEnvironment.getApplication());
        switchOn(preferences);
        // An answer without ad_unit turns off home, player, sports and admob, yet the player
        // interstitial stays on.
        assertEquals(MainActivity.class.getName(), next(checkInfo(json("{'version_code': 11, 'url': 'com.example.tv'}"))).getComponent().getClassName());
        assertFalse(preferences.shouldShowHomeAd() || preferences.shouldShowPlayerAd() || preferences.shouldShowSportsAd() || preferences.isAdmob());
        assertTrue(preferences.shouldShowPlayerInterstitial());

        switchOn(preferences);
        // A 500 from tv_version still opens the list, and this time the interstitial is off too.
        assertEquals(MainActivity.class.getName(), next(checkInfo(new MockResponse().setResponseCode(500))).getComponent().getClassName());
        assertFalse(preferences.shouldShowHomeAd() || preferences.shouldShowPlayerAd() || preferences.shouldShowSportsAd() || preferences.isAdmob());
        assertFalse(preferences.shouldShowPlayerInterstitial());
    }

    @Test
    public void printHashKeyLogsTheBase64OfTheSigningCertificatesSha1() throws Exception {
        // These bytes become the package's only signature; the expected log line is the Base64 of
        // their SHA-1 digest followed by a newline.
        byte[] certificate = {0x30, 0x03, 0x02, 0x01, 0x07};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[] {new Signature(certificate)};
        System.setProperty("firebase.database.file", "stubs/firebase-database.json");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.printHashKey(splash);
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
        assertTrue(ShadowLog.getLogsForTag("Splash").stream()
                .anyMatch(log -> log.msg.equals("printHashKey() Hash Key: " + hash + "\n")));
    }
}
