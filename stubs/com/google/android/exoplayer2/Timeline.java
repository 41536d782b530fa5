// Stand-in for ExoPlayer 2's Timeline: empty.
package com.google.android.exoplayer2;

public class Timeline {}
