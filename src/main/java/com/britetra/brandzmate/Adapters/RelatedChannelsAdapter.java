/*
 * Fills one channel_card per Channel from the list it was given, with the name and a
 * Picasso-loaded thumbnail. The whole card and its watch_now view share one click listener that
 * posts the bound Channel object on Utils.getBus(), so nothing here starts playback itself.
 * clear() empties that same list and redraws.
 */
package com.britetra.brandzmate.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetra.brandzmate.Helpers.Utils;
import com.britetra.brandzmate.Models.Channel;
import com.britetra.brandzmate.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The related channels under the player. A tap posts the channel on the shared bus, where
 * ChannelActivity.onChannelSelected plays it.
 */
public class RelatedChannelsAdapter extends RecyclerView.Adapter<RelatedChannelsAdapter.ViewHolder> {

    /**
     * Kept by reference rather than copied, so clear() also empties the caller's list.
     */
    private final List<Channel> channels;
    private final Activity activity;

    public RelatedChannelsAdapter(List<Channel> channels, Activity activity) {
        this.channels = channels;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the card's layout params are applied.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.channel_card, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Channel channel = channels.get(position);
        holder.name.setText(channel.getChannelName());
        Picasso.get().load(channel.getDrawable()).into(holder.thumbnail);
        // Captures the final channel of this bind, and the listeners are set again on every bind,
        // so a recycled row posts the channel it now shows.
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getBus().post(channel);
            }
        };
        holder.itemView.setOnClickListener(select);
        // A clickable watch_now view takes its own taps instead of passing them to the card, so it
        // gets the same listener.
        holder.itemView.findViewById(R.id.watch_now).setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void clear() {
        channels.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView thumbnail;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.channel_name);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }
}
