/*
 * Holds app-wide constants and two small helpers: preference names, numeric category codes,
 * backend endpoint URLs and HTML fragments for video markup. getCategory turns a category code
 * into its display label. share sends text to other apps. The single Bus is created when the class
 * loads and is never reassigned, so every caller of getBus posts and subscribes on the same
 * instance.
 */
package com.britetra.brandzmate.Helpers;

import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;

public class Utils {
    public static final String APP_PREFERENCE = "fizan_tv";
    public static final String IS_ICON_CREATED = "icon";
    //Categories
    public static final int ALL = 0;
    /**
     * The codes are not contiguous (RELIGION is 7, REGIONAL 10, SPORTS 12), so compare against
     * these constants rather than looping over a numeric range.
     */
    public static final int NEWS = 1;
    public static final int DRAMA = 2;
    public static final int ENTERTAINMENT = 3;
    public static final int REGIONAL = 10;
    public static final int RELIGION = 7;
    public static final int SPORTS = 12;

    private static Bus bus = new Bus();

    public static void share(Context context, String body) {
        // Starts a plain-text ACTION_SEND with the body as EXTRA_TEXT, passed straight to
        // startActivity without wrapping it in a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    public static Bus getBus() {
        return bus;
    }

    /**
     * Checks each known code in turn; for example 10 returns "Regional", while ALL (0) and any
     * unlisted code fall through to the empty string.
     */
    public static String getCategory(int category) {
        if (category == NEWS) {
            return "News";
        } else if (category == DRAMA) {
            return "Drama";
        } else if (category == ENTERTAINMENT) {
            return "Entertainment";
        } else if (category == REGIONAL) {
            return "Regional";
        } else if (category == RELIGION) {
            return "Religion";
        } else if (category == SPORTS) {
            return "Sports";
        }
        return "";
    }

    /**
     * Link markup is built as VIDEO_HTML_START + stream URL + VIDEO_HTML_END, closing the src
     * attribute and the video element.
     */
    public final static String VIDEO_HTML_START = "<video id=\"vidcontent\" width=\"100%\" height=\"100%\" autoplay poster=\"http://posters.example/video_poster.jpg\">\n  <source src=\"";
    public final static String VIDEO_HTML_END = "\" type=\"video/mp4\">\n  Your browser does not support HTML5 video.\n</video>";
    public static final String URL = "https://backend.example/public/api/getChannels";
    public static final String VERSION = "https://backend.example/public/api/tv_version";
    public static final String REPORT_ISSUE = "https://backend.example/public/api/report_issue";
    public static final String RELATED_CHANNELS = "https://backend.example/public/api/getRelatedChannels";
    public static final String POST_USER_INFO = "https://backend.example/public/api/postUserInfo";

}
