// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.ui.SimpleExoPlayerView: a plain SurfaceView in a
// FrameLayout that the player draws the video on (no playback controls). ExoPlayer 2.6.1 is not served
// here, and the served 2.19.1 no longer has the 2.6 classes the app calls (SimpleExoPlayerView,
// ExoPlayerFactory, ExtractorMediaSource, ...), so the player is a stand-in: it plays the media source's URI
// with Android's MediaPlayer on the player view's SurfaceView.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null && this.player != player) {
            this.player.setVideoSurfaceHolder(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }
}
