package br.com.renvavex.plataformamobc.services.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmService extends IntentService {
    public static String alarmAction = "br.com.renvavex.plataformamobc.ALARM";

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Missing "time" gives a 1000 ms period.
        long time = intent.getLongExtra("time", 1000L);
        Log.d("Service", "Alarme agendado com sucesso.");
        final Timer timer = new Timer();
        // The first broadcast fires immediately, then repeats every time ms; a period of zero or
        // less throws IllegalArgumentException.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sendBroadcast(new Intent(alarmAction));
                Log.d("Service", "enviando alarme...");
            }
        }, 0L, time);
    }
}
