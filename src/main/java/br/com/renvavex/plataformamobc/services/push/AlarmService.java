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
        // The broadcast carries the start intent's extras (tokenPNI, title, description), which
        // AlarmReceiver reads, and names this app, so its manifest receiver gets it.
        final Intent alarm = new Intent(alarmAction).setPackage(getPackageName()).putExtras(intent);
        final Timer timer = new Timer();
        // The first broadcast fires immediately, then repeats every time ms; a period of zero or
        // less throws IllegalArgumentException.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sendBroadcast(alarm);
                Log.d("Service", "enviando alarme...");
            }
        }, 0L, time);
    }
}
