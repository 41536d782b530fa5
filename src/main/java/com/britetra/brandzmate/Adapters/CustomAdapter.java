/*
 * Shows a list of Channel items as cards and opens the chosen channel, optionally behind an AdMob
 * interstitial. The constructor preloads an interstitial using the unit id held in AdPrefs. A
 * click on a card, its thumbnail, its title or its watch button goes to showInterstitialNewForward
 * when setActivity has supplied an Activity, and otherwise goes straight to watch. watch sends
 * YouTube watch links to LiveVideoActivity and any other link to ChannelActivity. mInterstitialAd
 * is the shared state: an ad that shows is dropped, and loadFullScreenAd, called again from
 * doNextAction, refills it.
 */
package com.britetra.brandzmate.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.britetra.brandzmate.Activities.ChannelActivity;
import com.britetra.brandzmate.Activities.LiveVideoActivity;
import com.britetra.brandzmate.Helpers.AppHelper;
import com.britetra.brandzmate.Models.AdPrefs;
import com.britetra.brandzmate.Models.Channel;
import com.britetra.brandzmate.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

    /**
     * Used both to load ads and to start the channel screens.
     */
    private final Context mContext;


    /**
     * When InterstitialAd are loaded, this object allows the modules show the InterstitialAd.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Kept by reference as passed in; the positions given to watch index into this list.
     */
    private final ArrayList<Channel> channelList;
    /**
     * Stays null until setActivity is called; while it is null, clicks skip the interstitial
     * entirely.
     */
    Activity activity;
    AdPrefs prefs;

    // Set  values in adaptor construct
    public CustomAdapter(Context mContext, ArrayList<Channel> channelList) {
        super();

        this.mContext = mContext;
        this.channelList = channelList;
        // Preload a full screen ad so it is ready on the first channel click
        prefs = new AdPrefs(mContext);
        // Runs after prefs is set because it reads the interstitial unit id from it. The load is
        // asynchronous, so an early click may still find no ad and open the channel at once.
        loadFullScreenAd();


    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_card, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Set views after assigning value to the channel object
        Channel channel = channelList.get(position);
        holder.title.setText(channel.getChannelName());

        // NO_CACHE skips the memory cache lookup and NO_STORE keeps the result out of it, so each
        // bind loads the thumbnail again instead of reusing one from memory.
        Picasso.get().load(channel.getDrawable()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.thumbnail);
    }


    void watch(int position) {
        Channel channel = channelList.get(position);

        if (channel.getLink().startsWith("https://www.youtube.com/watch?v=")) {
            String youSplit[] = channel.getLink().split("v=");
            Log.e("youSplit", youSplit.length > 0 ? youSplit[1] : "zero");
            Intent videoIntent = new Intent(mContext, LiveVideoActivity.class);
            videoIntent.putExtra("videoId", youSplit[1]);
            mContext.startActivity(videoIntent);

        } else {

            Intent liveChannel = new Intent(mContext, ChannelActivity.class);
            liveChannel.putExtra("channel_name", channel.getChannelName());
            liveChannel.putExtra("channel_image", channel.getDrawable());
            liveChannel.putExtra("channel_link", channel.getLink());
            liveChannel.putExtra("channel_category", channel.getCategory());
            liveChannel.putExtra("channel_views", channel.getViews());
            liveChannel.putExtra("channel_id", channel.getId());
            mContext.startActivity(liveChannel);
        }

    }


    @Override
    public int getItemCount() {
        return channelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public Button watch;
        CardView card_view;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.channel_name);
            thumbnail = view.findViewById(R.id.thumbnail);
            watch = view.findViewById(R.id.watch_now);
            card_view = view.findViewById(R.id.card_view);
            // All four click targets run the same branch. The position is read at click time
            // through getAbsoluteAdapterPosition rather than captured at bind, so the channel
            // opened follows the item's current place in the list.
            watch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("onClick", "onClick: thum");

                    if (activity != null) {
                        showInterstitialNewForward(activity, getAbsoluteAdapterPosition());
                    } else {
                        watch(getAbsoluteAdapterPosition());
                    }

                }
            });

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("onClick", "onClick: thum");

                    if (activity != null) {
                        showInterstitialNewForward(activity, getAbsoluteAdapterPosition());
                    } else {
                        watch(getAbsoluteAdapterPosition());
                    }

                }
            });

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Log.e("onClick", "onClick: title");

                    if (activity != null) {
                        showInterstitialNewForward(activity, getAbsoluteAdapterPosition());
                    } else {
                        watch(getAbsoluteAdapterPosition());
                    }

                }
            });

            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (activity != null) {
                        showInterstitialNewForward(activity, getAbsoluteAdapterPosition());
                    } else {
                        watch(getAbsoluteAdapterPosition());
                    }
                }
            });
        }


    }

    /**
     * Asynchronous: mInterstitialAd keeps its current value until a callback runs, then holds the
     * new ad, or null on failure. Called from the constructor and from doNextAction.
     */
    public void loadFullScreenAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        String adUnitId = prefs.getAdmobInterstitial();
        InterstitialAd.load(mContext,adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Turns false once an ad has shown or failed to show, until a later load succeeds.
     */
    public boolean isAdLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * With an ad loaded, the channel opens only after the ad is dismissed or fails to show; without
     * one it opens at once.
     */
    public void showInterstitialNewForward(Activity activity, int position) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            // The callback captures position, so the channel that was clicked opens after the ad
            // closes.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    watch(position);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    watch(position);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                }
            });
        } else {
            watch(position);
        }
    }

    /**
     * Refills mInterstitialAd, which a shown ad leaves null, and clears the full-screen flag in
     * AppHelper. It then starts intent when one is given and, when doFinish is true, finishes
     * currentActivity.
     */
    public void doNextAction(Activity currentActivity, Intent intent, boolean doFinish) {
        loadFullScreenAd();

        AppHelper.setFullScreenIsInView(false);

        if (intent != null) {
            currentActivity.startActivity(intent);
        }

        if (doFinish) {
            if (currentActivity != null) {
                //check if current activity object is not finishing
                if (!currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
            }
        }
    }
}
