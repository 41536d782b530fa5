/*
 * Requests the channel JSON from Utils.URL with AndroidNetworking, turns every entry of its result
 * array into a Channel, and only then sets a CustomAdapter on the vertical list. The progress bar
 * is hidden on both the answer and the error path, and a failed request or a bad entry both end in
 * the same toast. The options menu routes the contact item through the application's
 * showInterstitialNewForward with a ContactUs intent.
 */
package com.britetra.brandzmate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.britetra.brandzmate.Activities.ContactUs;
import com.britetra.brandzmate.Adapters.CustomAdapter;
import com.britetra.brandzmate.Helpers.AnalyticsHelper;
import com.britetra.brandzmate.Helpers.Utils;
import com.britetra.brandzmate.Models.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The channel list that the splash opens. A tap on a card shows the interstitial first, then
 * opens the channel.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Both are looked up in onCreate before loadChannels runs, since the network callbacks use
     * them.
     */
    ProgressBar progressBar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each creation of this screen logs one screen view event.
        new AnalyticsHelper(this, "Main Activity");
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set here because the adapter only arrives later, in the network
        // callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadChannels();
    }

    /**
     * Reads the "result" array with the same keys and image path as the related channels.
     */
    void loadChannels() {
        AndroidNetworking.get(Utils.URL)
                .setTag("Main")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing so the spinner also goes away when parsing fails.
                        progressBar.setVisibility(View.GONE);
                        ArrayList<Channel> channels = new ArrayList<>();
                        // One missing key or wrongly typed value in any entry throws, and the
                        // whole list is dropped: no adapter is set and only the toast appears.
                        try {
                            JSONArray jsonArray = response.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The image file name from the answer is appended to a fixed base
                                // path to form the thumbnail address.
                                channels.add(new Channel(jsonObject.getInt("channel_id"), jsonObject.getString("channel_name"), "https://tv-channels.example/public/chanel_image/" + jsonObject.getString("channel_image"), jsonObject.getString("channel_link"), jsonObject.getInt("channel_category_id"), jsonObject.getString("channel_views")));
                            }
                        } catch (JSONException e) {
                            showError();
                            return;
                        }
                        CustomAdapter adapter = new CustomAdapter(MainActivity.this, channels);
                        adapter.setActivity(MainActivity.this);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // No second request is made here; the list stays empty and the toast is
                        // shown.
                        progressBar.setVisibility(View.GONE);
                        showError();
                    }
                });
    }

    void showError() {
        Toast.makeText(this, "Could not load the channels", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the contact item is handled; super still gets every selection and its result is
        // returned.
        if (item.getItemId() == R.id.contact) {
            ((TV) getApplication()).showInterstitialNewForward(this, new Intent(this, ContactUs.class), false);
        }
        return super.onOptionsItemSelected(item);
    }
}
