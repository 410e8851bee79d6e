package br.com.renvavex.plataformamobc.ui.activities.video

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import br.com.renvavex.Pelotas.bike.R

import com.google.android.exoplayer2.ui.SimpleExoPlayerView

import kotlinx.android.synthetic.main.activity_video.*

import n.b.k.l_2

import o.g.a.a.e
import o.g.a.a.e0.d
import o.g.a.a.f
import o.g.a.a.i0.k
import o.g.a.a.i0.m_2
import o.g.a.a.w_2

class VideoActivity : l_2() {

    companion object {
        /**
         * Callers put the video URI string in the intent under this key; onCreate reads it back
         * through extraKey.
         */
        private val _videoNameKey = "name_video"
        val extraKey: String
            get() = _videoNameKey
    }

    var videoName: String? = null
    var player: w_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video)

        bt_back.setOnClickListener {
            finish()
        }

        val extras = intent
        if (extras != null)
            videoName = extras.getStringExtra(VideoActivity.extraKey)

        val bandwidthMeter = k()
        val dataSourceFactory = o.g.a.a.g0.a.a_2(bandwidthMeter)
        val trackSelector = o.g.a.a.g0.c_2(dataSourceFactory)
        val factory = f(this)
        val loadControl = e()

        player = w_2(factory, trackSelector, loadControl)

        val video = findViewById<View>(R.id.exoplayer) as SimpleExoPlayerView
        video.requestFocus()
        video.setPlayer(player)

        // Stays "?" when the package lookup throws, so the user agent is still built.
        var versionName = "?"
        try {
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }

        // With versionName "1.0" on Android 9 this gives "CloudinaryExoplayer/1.0 (Linux;Android
        // 9) ExoPlayerLib/2.6.1".
        val userAgent = "CloudinaryExoplayer/" +
                versionName + " (Linux;Android " +
                Build.VERSION.RELEASE + ") ExoPlayerLib/2.6.1"


        val dataSourceFactory2 = m_2(this, userAgent)
        val extractorsFactory = o.g.a.a.b0.c_2()
        val videoSource = d(
            Uri.parse(videoName), dataSourceFactory2,
            extractorsFactory, null, null
        )

        // Prepare the player with the source and start playback
        player!!.a(videoSource)
        player!!.b_3.a(true)


    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The field is cleared after a() so a second pause does nothing; a player is only created
     * again by onCreate.
     */
    override fun onPause() {
        super.onPause()
        if (player != null) {
            player!!.a()
            player = null
        }
    }
}
