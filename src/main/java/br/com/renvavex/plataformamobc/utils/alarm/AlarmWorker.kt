/*
 * Runs as a WorkManager job that shows a notification using the input-data keys tokenPNI, title
 * and desc.
 */
package br.com.renvavex.plataformamobc.utils.alarm

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.bike.ui.NotificationHelper

class AlarmWorker(
    private val app: Context,
    params : WorkerParameters
) : Worker(app, params){

    /**
     * Returns success even when delivery fails, so WorkManager does not retry. A failure is only
     * logged.
     */
    override fun doWork() : Result {
        try{
            deliverAlarm()
        }catch(e: Exception){
            Log.d("Alarm", "Failed!")

        }
        return Result.success()
    }

    private fun deliverAlarm(){
        val inputData = inputData
        val map = inputData.keyValueMap

        // Each key must be present with this exact type. A missing or differently typed value
        // throws on the cast.
        val intId = map["tokenPNI"] as Int
        val title = map["title"] as String
        val desc = map["desc"] as String
        NotificationHelper.showNotification(app, intId, title, desc)
        Log.d("Alarm", "Delivered successfully!")
    }

}
