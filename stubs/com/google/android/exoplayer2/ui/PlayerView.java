// Stand-in for ExoPlayer 2's PlayerView: an empty FrameLayout holding its player and resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode;

    public PlayerView(Context context) { super(context); }

    public PlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Player getPlayer() { return player; }

    public void setPlayer(Player player) { this.player = player; }

    public void setResizeMode(int resizeMode) { this.resizeMode = resizeMode; }
}
