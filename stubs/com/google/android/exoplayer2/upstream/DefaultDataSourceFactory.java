// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: keeps the user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter meter) { this.userAgent = userAgent; }
}
