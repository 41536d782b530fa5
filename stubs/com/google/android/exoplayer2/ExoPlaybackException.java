// Stand-in for ExoPlayer 2's ExoPlaybackException: a playback error.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) { super(message, cause); }
}
