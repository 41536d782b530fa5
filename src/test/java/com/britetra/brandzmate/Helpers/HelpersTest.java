/*
 * Robolectric tests for two helpers. Utils.share must start a plain-text ACTION_SEND intent that
 * carries the given body. VerticalProgressBar must paint its progress upward from the bottom edge.
 * ContactUs only supplies a live activity, both as context and for catching the started intent.
 */
package com.britetra.brandzmate.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.britetra.brandzmate.Activities.ContactUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void shareSendsTheBodyAsPlainText() {
        Activity activity = Robolectric.buildActivity(ContactUs.class).setup().get();
        Utils.share(activity, "Watch News 24");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Watch News 24", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Needs the native graphics mode on the next annotation so that draw() fills real pixels into
     * the bitmap that the asserts read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theVerticalProgressBarFillsFromTheBottom() {
        Activity activity = Robolectric.buildActivity(ContactUs.class).setup().get();
        VerticalProgressBar bar = new VerticalProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        bar.setProgress(25);
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 200);
        Bitmap bitmap = Bitmap.createBitmap(40, 200, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // The default max is 100, so progress 25 on a 200-pixel-tall bar fills the bottom 50 rows,
        // 150 to 199. Rows 195 and 155 are therefore red, and rows 145 and 5 are not.
        assertEquals(Color.RED, bitmap.getPixel(20, 195));
        assertEquals(Color.RED, bitmap.getPixel(20, 155));
        assertNotEquals(Color.RED, bitmap.getPixel(20, 145));
        assertNotEquals(Color.RED, bitmap.getPixel(20, 5));
    }
}
