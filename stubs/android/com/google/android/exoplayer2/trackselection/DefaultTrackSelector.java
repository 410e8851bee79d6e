// Stand-in for ExoPlayer 2.6's com.google.android.exoplayer2.trackselection.DefaultTrackSelector: MediaPlayer
// picks its own tracks, so there is nothing to set. ExoPlayer 2.6.1 is not served
// here, and the served 2.19.1 no longer has the 2.6 classes the app calls (SimpleExoPlayerView,
// ExoPlayerFactory, ExtractorMediaSource, ...), so the player is a stand-in: it plays the media source's URI
// with Android's MediaPlayer on the player view's SurfaceView.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
