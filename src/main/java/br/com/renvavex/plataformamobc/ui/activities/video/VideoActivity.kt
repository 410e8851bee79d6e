/*
 * Plays a video from the location passed in an intent string extra stored under extraKey, and the
 * back button closes the screen. onCreate builds a SimpleExoPlayer, attaches it to the layout's
 * player view and prepares an extractor-based source parsed from that string, so playback starts
 * at once. onPause, onResume and onDestroy all work through the nullable player field. The
 * starting intent must put the location under extraKey before launch.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import br.com.renvavex.Pelotas.bike.R

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class VideoActivity : AppCompatActivity() {

    companion object {
        private val _videoNameKey = "name_video"
        /**
         * Exposes the private key so callers and onCreate read and write the extra under the same
         * name.
         */
        val extraKey: String
            get() = _videoNameKey
    }

    /**
     * Holds the raw extra string, which onCreate parses as a Uri; it stays null when the intent is
     * null.
     */
    var videoName: String? = null
    var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video)

        findViewById<View>(R.id.bt_back).setOnClickListener {
            finish()
        }

        val extras = intent
        if (extras != null)
            videoName = extras.getStringExtra(VideoActivity.extraKey)

        val bandwidthMeter = DefaultBandwidthMeter()
        // This is the adaptive track selection factory given to the track selector, and it reads
        // measured throughput from bandwidthMeter.
        val dataSourceFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector = DefaultTrackSelector(dataSourceFactory)
        val factory = DefaultRenderersFactory(this)
        val loadControl = DefaultLoadControl()

        player = ExoPlayerFactory.newSimpleInstance(factory, trackSelector, loadControl)

        val video = findViewById<View>(R.id.exoplayer) as SimpleExoPlayerView
        video.requestFocus()
        video.setPlayer(player)

        // Stays "?" when the package lookup throws, so the user agent still builds; with Android
        // release 9 it would contain "/? (Linux;Android 9)".
        var versionName = "?"
        try {
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        val userAgent = "CloudinaryExoplayer/" +
                versionName + " (Linux;Android " +
                Build.VERSION.RELEASE + ") ExoPlayerLib/2.6.1"


        // Network loads made through this factory send userAgent.
        val dataSourceFactory2 = DefaultDataSourceFactory(this, userAgent)
        val extractorsFactory = DefaultExtractorsFactory()
        // The last two arguments leave out an event handler and listener, so load errors are not
        // reported back to this activity.
        val videoSource = ExtractorMediaSource(
            Uri.parse(videoName), dataSourceFactory2,
            extractorsFactory, null, null
        )

        // Prepare the player with the source and start playback
        player!!.prepare(videoSource)
        // With play-when-ready set, playback begins as soon as enough media has buffered.
        player!!.setPlayWhenReady(true)


    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Playback is paused here and resumed in onResume; the player is released in onDestroy and the
     * field cleared, and a player is only created again by onCreate.
     */
    override fun onPause() {
        super.onPause()
        if (player != null) {
            player!!.setPlayWhenReady(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (player != null) {
            player!!.setPlayWhenReady(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (player != null) {
            player!!.release()
            player = null
        }
    }
}
