// Stand-in for ExoPlayer 2's BandwidthMeter.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {}
