// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
package com.vivo.ad.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.vivo.ad.exoplayer2.extractor.ExtractorsFactory;
import com.vivo.ad.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource {
    private final Uri uri;

    /**
     * This keeps only the uri, unlike ExoPlayer, which uses the data source factory, extractors
     * and listener to load the media.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public interface EventListener {
    }
}
