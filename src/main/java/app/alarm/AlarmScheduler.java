package app.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker;

import app.data.model.Journey;
import app.data.model.Vehicle;
import app.prefs.AppPreferences;
import app.bike.ui.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import n.a0.j;
import n.a0.r.i;

import r.e;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmScheduler {

    public static final AlarmScheduler instance = new AlarmScheduler();
    public static AppPreferences preferences;
    public static boolean enabled = true;
    public static boolean alarmActive = false;
    public static String message = "";
    public static int minutesLeft;

    public final void scheduleAlarm(Context ctx, Vehicle vehicle, int selectedTime, AlarmListener listener) {

        if (ctx == null) {
            Intrinsics.checkNotNullParameter(null, "ctx");
            throw null;
        }
        if (vehicle == null) {
            Intrinsics.checkNotNullParameter(null, "vehicle");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        Journey usage = vehicle.usage;
        if (usage == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int expiryTime = (int) usage.timer / 60;
        String notificationTitle = ctx.getString(R.string.tempo_finalizado);
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationTitle, "ctx.getString(R.string.tempo_finalizado)");
        minutesLeft = expiryTime - selectedTime;
        String notificationMessage = ctx.getString(R.string.faltam_minutos, String.valueOf(selectedTime));
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationMessage, "ctx.getString(R.string.f… selectedTime.toString())");
        message = notificationMessage;
        String licensePlate = vehicle.licensePlate;
        AppPreferences appPreferenceHelper = preferences;
        if (appPreferenceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        AppConstants.PlateRecord plateRecord = (AppConstants.PlateRecord) appPreferenceHelper.getAlarms().get(licensePlate);
        String str = vehicle.licensePlate;
        int minutesLeft = AlarmScheduler.minutesLeft;
        // Notification id built from the plate characters (the fourth one skipped) and the remaining minutes
        int id = str.charAt(0) + str.charAt(1) + str.charAt(2) + minutesLeft
                + str.charAt(4) + str.charAt(5) + str.charAt(6) + str.charAt(7);
        if (plateRecord == null) {
            plateRecord = new AppConstants.PlateRecord(licensePlate, true, id, 0, 0L, 24);
        } else {
            plateRecord.id = plateRecord.id != 0 ? plateRecord.id : id;
            id = plateRecord.id;
            plateRecord.active = true;
        }
        if (minutesLeft > 0) {
            Log.d("AlarmActive", "Plate scheduled: " + licensePlate);
            String plate = ctx.getResources().getString(R.string.vehicle_plate, licensePlate);
            Intrinsics.checkExpressionValueIsNotNull((Object) plate, "ctx.resources.getString(…ing.vehicle_plate, plate)");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, minutesLeft);
            Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
            plateRecord.timestamp = calendar.getTimeInMillis();
            Date time = calendar.getTime();
            Intrinsics.checkExpressionValueIsNotNull(time, "calendar.time");
            String format = new SimpleDateFormat("", new Locale("", "")).format(time);
            Intrinsics.checkExpressionValueIsNotNull((Object) format, "SimpleDateFormat(\"HH:mm\"…(\"pt\",\"BR\")).format(time)");
            String alarmTime = ctx.getString(R.string.time_to_notify, format);
            Intrinsics.checkExpressionValueIsNotNull((Object) alarmTime, "ctx.getString(R.string.t…to_notify, timeFormatted)");
            saveAlarm(plateRecord);
            enqueueWork(ctx, licensePlate, message, plate, id, (long) minutesLeft);
            enqueueWork(ctx, licensePlate, notificationTitle, plate, id + 1, (long) expiryTime);
            ((Activity) ctx).runOnUiThread(new AlarmCallbackRunnable(listener, alarmTime));
        }
    }


    public final void enqueueWork(Context ctx, String licensePlate, String message, String title, int id, long minutesLeft) {
        e[] pairs = new e[3];
        pairs[0] = new e<>("title", message);
        pairs[1] = new e<>("desc", title);
        Integer boxedId = id;
        pairs[2] = new e<>("tokenPNI", boxedId);
        Map map = q.b.q.a.a(pairs);
        n.a0.e.a dataBuilder = new n.a0.e.a();
        dataBuilder.a(map);
        n.a0.e data = dataBuilder.a();
        Intrinsics.checkExpressionValueIsNotNull(data, "Data.Builder().putAll(map).build()");
        j.a requestBuilder = new j.a(AlarmWorker.class);
        TimeUnit unit = TimeUnit.MINUTES;
        requestBuilder.c.g = unit.toMillis(minutesLeft);
        requestBuilder.c.e_2 = data;
        requestBuilder.d.add(licensePlate);
        if (requestBuilder.a && Build.VERSION.SDK_INT >= 23 && requestBuilder.c.j.c) {
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }
        j request = new j(requestBuilder);
        requestBuilder.b = UUID.randomUUID();
        requestBuilder.c = new n.a0.r.o.j(requestBuilder.c);
        requestBuilder.c.a_4 = requestBuilder.b.toString();

        Intrinsics.checkExpressionValueIsNotNull(request, "OneTimeWorkRequest.Build…ate)\n            .build()");

        i.a(ctx).a(request);
        Log.d("AlarmActive", "Work Created!");
    }

    public final void saveAlarm(AppConstants.PlateRecord plateRecord) {
        if (plateRecord == null) {
            Intrinsics.checkNotNullParameter(null, "alarm");
            throw null;
        }
        AppPreferences appPreferenceHelper = preferences;
        if (appPreferenceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        Map alarms = appPreferenceHelper.getAlarms();
        alarms.put(plateRecord.licensePlate, plateRecord);
        AppPreferences appPreferenceHelper2 = preferences;
        if (appPreferenceHelper2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        if (alarms == null) {
            Intrinsics.checkNotNullParameter(null, "alarms");
            throw null;
        }
        SharedPreferences.Editor edit = appPreferenceHelper2.prefs.edit();
        edit.putString("PREF_KEY_ALARMS", appPreferenceHelper2.gson.a(alarms));
        edit.apply();
    }

    public interface AlarmListener {
        void onAlarm(String alarmTime);
    }

}
