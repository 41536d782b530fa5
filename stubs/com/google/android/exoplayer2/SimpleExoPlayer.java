// Stand-in for ExoPlayer 2's SimpleExoPlayer: fetches an HLS playlist and reports its state; no media engine.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleExoPlayer implements Player {
    private final OkHttpClient client = new OkHttpClient();
    private final Set<EventListener> listeners = new CopyOnWriteArraySet<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int generation;

    /**
     * Only fetches the playlist and checks that it starts with #EXTM3U before reporting READY;
     * unlike ExoPlayer, no media is loaded or decoded, and a source that is not HLS throws
     * ClassCastException.
     */
    public void prepare(MediaSource source) {
        HlsMediaSource hls = (HlsMediaSource) source;
        int gen = ++generation;
        report(gen, true, STATE_BUFFERING);
        Request.Builder request = new Request.Builder();
        if (hls.dataSourceFactory instanceof DefaultDataSourceFactory) {
            request.header("User-Agent", ((DefaultDataSourceFactory) hls.dataSourceFactory).userAgent);
        }
        new Thread(() -> {
            try (Response r = client.newCall(request.url(hls.uri.toString()).build()).execute()) {
                if (!r.isSuccessful()) fail(gen, "HTTP " + r.code() + " for " + hls.uri, null);
                else if (!r.body().string().startsWith("#EXTM3U")) fail(gen, "Not a playlist: " + hls.uri, null);
                else report(gen, false, STATE_READY);
            } catch (IOException | IllegalArgumentException e) {
                fail(gen, "Cannot load " + hls.uri, e);
            }
        }).start();
    }

    public void addListener(EventListener listener) { listeners.add(listener); }

    /**
     * Only stored and passed to listeners; nothing ever plays.
     */
    public void setPlayWhenReady(boolean playWhenReady) { this.playWhenReady = playWhenReady; }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void stop() {
        int gen = ++generation;
        if (state == STATE_IDLE) return;
        state = STATE_IDLE;
        post(gen, () -> {
            for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, STATE_IDLE);
        });
    }

    public void release() {
        stop();
        listeners.clear();
    }

    private void report(int gen, boolean loading, int newState) {
        post(gen, () -> {
            state = newState;
            for (EventListener l : listeners) {
                l.onLoadingChanged(loading);
                l.onPlayerStateChanged(playWhenReady, newState);
            }
        });
    }

    private void fail(int gen, String message, Throwable cause) {
        post(gen, () -> {
            state = STATE_IDLE;
            ExoPlaybackException error = new ExoPlaybackException(message, cause);
            for (EventListener l : listeners) l.onPlayerError(error);
        });
    }

    private void post(int gen, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gen == generation) event.run();
        });
    }
}
