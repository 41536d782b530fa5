// Stand-in for ExoPlayer 2's HlsMediaSource: the playlist uri and its data source factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class HlsMediaSource implements MediaSource {
    /**
     * Public here; ExoPlayer's HlsMediaSource exposes no such fields.
     */
    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;

    HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) { this.dataSourceFactory = dataSourceFactory; }

        public HlsMediaSource createMediaSource(Uri uri) { return new HlsMediaSource(uri, dataSourceFactory); }
    }
}
