// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.source.ExtractorMediaSource: the URI to play.
// ExoPlayer 2.6.1 is not served
// here, and the served 2.19.1 no longer has the 2.6 classes the app calls (SimpleExoPlayerView,
// ExoPlayerFactory, ExtractorMediaSource, ...), so the player is a stand-in: it plays the media source's URI
// with Android's MediaPlayer on the player view's SurfaceView.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ExtractorMediaSource {

    /** The app passes no listener; load errors go to the log (see SimpleExoPlayer). */
    public interface EventListener {
    }

    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
    }

    /** The URI the player stand-in opens. */
    public Uri getUri() {
        return uri;
    }
}
