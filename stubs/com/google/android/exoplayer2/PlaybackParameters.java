// Stand-in for ExoPlayer 2's PlaybackParameters: empty.
package com.google.android.exoplayer2;

public class PlaybackParameters {}
