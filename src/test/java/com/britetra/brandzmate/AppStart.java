package com.britetra.brandzmate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetra.brandzmate.Activities.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, which the test run leaves out (the README says how to run it). It does the host's
 * part: creates Picasso's provider as a device would, launches SplashActivity, runs the main looper,
 * launches the activity that the splash started and prints what each screen shows. With the system
 * property tap set to a card's text, it taps that card and shows the screen that the tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity screen = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String tap = System.getProperty("tap");
        TextView card = screen == null || tap == null ? null : find(screen.getWindow().getDecorView(), tap);
        if (card != null) {
            card.performClick();
            screen = next(screen);
        }
        if (screen != null) {
            print(screen);
        }
    }

    /**
     * Runs the main looper until the screen starts another, prints the screen, then launches the
     * other and runs the looper until it has loaded.
     */
    static Activity next(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 500 && (next = shadowOf(from).getNextStartedActivity()) == null; i++) {
            run(10);
        }
        print(from);
        if (next == null) {
            return null;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View progress = screen.findViewById(R.id.progress);
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null && progress != null && progress.getVisibility() == View.VISIBLE; i++) {
            run(10);
        }
        run(500);
        return screen;
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        TextView found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    static void run(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
