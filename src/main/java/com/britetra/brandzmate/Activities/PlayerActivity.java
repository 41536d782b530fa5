package com.britetra.brandzmate.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.britetra.brandzmate.Helpers.Utils;
import com.britetra.brandzmate.R;

/**
 * Plays a link that is neither HLS nor YouTube, given as the "link" extra, in an HTML5 video
 * element.
 */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadDataWithBaseURL(null, Utils.VIDEO_HTML_START + getIntent().getStringExtra("link") + Utils.VIDEO_HTML_END, "text/html", "utf-8", null);
    }
}
