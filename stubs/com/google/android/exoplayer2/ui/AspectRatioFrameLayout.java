// Stand-in for ExoPlayer 2's AspectRatioFrameLayout: only the resize mode constant.
package com.google.android.exoplayer2.ui;

public class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FILL = 3;
}
