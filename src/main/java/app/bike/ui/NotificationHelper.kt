/*
 * Posts a high-priority notification that opens SplashActivity when tapped. On Android 8.0 and
 * later it first makes sure the channel it posts to exists. showNotification creates the channel,
 * builds the notification with a PendingIntent keyed by notificationId, and posts it under that
 * same id.
 */
package app.bike.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity

object NotificationHelper {

    fun showNotification(context: Context, notificationId: Int, contentTitle: String, contentText: String) {
        // Every call uses the same channel ID. Importance, lights and vibration set below take
        // effect only when the channel is first created on a device, and later calls can change
        // only its name and description.
        val CHANNEL_ID = "channel_id_pelotas"
        // cria um canal de notificação
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name = context.getString(R.string.notif_channel_name)
            val description = context.getString(R.string.notif_channel_description)
            // On Android 8.0 and later the channel's importance decides how the notification
            // alerts, while setPriority in the builder plays that role on older versions.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            channel.enableLights(true)
            channel.lightColor = context.getColor(R.color.colorPrimary)
            channel.enableVibration(true)
            // The values alternate off and on durations in milliseconds, starting with a pause.
            channel.vibrationPattern = longArrayOf(
                100, 200, 300, 400, 500, 400, 300, 200, 400
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The request code is the notification id, so each notification gets its own PendingIntent
        // instead of FLAG_UPDATE_CURRENT overwriting a shared one. Android 12+ needs the intent's
        // mutability stated; nothing fills this one in, so it is immutable.
        val builder = NotificationCompat.Builder(context,CHANNEL_ID )
            .setSmallIcon(R.drawable.ic_nav_parker)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_ALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context,notificationId,Intent(context, SplashActivity::class.java),PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        with(NotificationManagerCompat.from(context)){
            val notification: Notification = builder.build()
            // Posting with an id that is already shown replaces that notification rather than
            // adding another.
            notify(notificationId, notification)
        }
    }
}
