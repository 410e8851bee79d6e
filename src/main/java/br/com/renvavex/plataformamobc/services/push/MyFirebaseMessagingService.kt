package br.com.renvavex.plataformamobc.services.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random

/**
 * Classe que cuida do recebimento de pushs pela ferramenta Firebase
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * The shown title comes from the "title" key and the body from the "text" key, because the two
     * variables are passed crosswise to setContentTitle and setContentText. A missing key shows
     * as empty text.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.d(TAG, "From: " + remoteMessage?.from)


        val data = remoteMessage?.data
        if (data != null) {
            Log.d(TAG, "Message data payload: " + data)
        }

        // Check if message contains a notification payload.
        val notification = remoteMessage?.notification
        if (notification != null) {
            Log.d(TAG, "Message Notification Body: " + notification.body)
        }
        val context = applicationContext
        val contentTitle = data!!["text"].orEmpty()
        val contentText = data!!["title"].orEmpty()

        // With CLEAR_TOP, if SplashActivity is already in the task, the activities above it are
        // closed instead of a second copy being stacked.
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, Random.nextInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_nav_parker)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                        R.mipmap.ic_launcher_round))
                .setContentTitle(contentText)
                .setContentText(contentTitle)
                .setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    "Default",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // A random ID keeps each push from replacing the one before, unless two IDs happen to
        // collide.
        notificationManager.notify(Random.nextInt() /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Called when the registration token is refreshed.
     */
    override fun onNewToken(token: String?) {
        Log.d(TAG, "Refreshed token: " + token)

        sendRegistrationToServer()
    }

    fun sendRegistrationToServer() {
    }

    companion object {

        private val TAG = "MyFirebaseMsgService"
    }
}
