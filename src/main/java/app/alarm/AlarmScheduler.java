/*
 * Schedules two delayed notifications for a vehicle's usage timer: one a chosen number of minutes
 * before it ends and one when it ends. scheduleAlarm works out both delays and a notification id
 * from the plate, stores the alarm through saveAlarm, and queues each notification with
 * enqueueWork as a WorkManager job run by AlarmWorker. It then passes the formatted alarm time to
 * the listener on the UI thread. appPreferenceHelper must be assigned before scheduleAlarm or
 * saveAlarm runs.
 */
package app.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker;

import app.model.Usage;
import app.model.Vehicle;
import app.prefs.AppPreferences;
import app.bike.ui.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmScheduler {

    public static final AlarmScheduler instance = new AlarmScheduler();
    /**
     * Both scheduleAlarm and saveAlarm throw if this is still null.
     */
    public static AppPreferences appPreferenceHelper;
    public static boolean alarmEnabled = true;
    public static boolean cancelPrevious = false;
    public static String message = "";
    /**
     * Minutes from now until the early notification, overwritten by each scheduleAlarm call; it is
     * zero or negative when the lead time is not shorter than the time left.
     */
    public static int minutesLeft;

    /**
     * selectedTime is the lead time in minutes before expiry; ctx must be an Activity, because the
     * listener is reached through runOnUiThread.
     */
    public static void scheduleAlarm(Context ctx, Vehicle vehicle, int selectedTime, AlarmListener listener) {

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

        Usage usage = vehicle.usage;
        if (usage == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The cast applies to usage.timer before the division, so any fraction is dropped: a timer
        // of 3600 gives an expiryTime of 60, and with selectedTime 15, minutesLeft becomes 45.
        int expiryTime = (int) usage.timer / 60;
        String notificationTitle = ctx.getString(R.string.tempo_finalizado);
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationTitle, "ctx.getString(R.string.tempo_finalizado)");
        minutesLeft = expiryTime - selectedTime;
        String notificationMessage = ctx.getString(R.string.faltam_minutos, String.valueOf(selectedTime));
        Intrinsics.checkExpressionValueIsNotNull((Object) notificationMessage, "ctx.getString(R.string.f… selectedTime.toString())");
        message = notificationMessage;
        String licensePlate = vehicle.licensePlate;
        if (appPreferenceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        AppConstants.PlateRecord plateRecord = (AppConstants.PlateRecord) appPreferenceHelper.getAlarms().get(licensePlate);
        String str = vehicle.licensePlate;
        // The plate needs at least seven characters, or the id sum below throws
        // StringIndexOutOfBoundsException.
        int minutesLeft = AlarmScheduler.minutesLeft;
        // Notification id built from the seven plate characters and the remaining minutes
        int id = str.charAt(0) + str.charAt(1) + str.charAt(2) + minutesLeft
                + str.charAt(3) + str.charAt(4) + str.charAt(5) + str.charAt(6);
        // Example: the char codes of plate ABC1234 sum to 400, so with 45 minutes left the id is
        // 445. A new record takes this id, but an existing record with a nonzero status keeps that
        // status as the id, so rescheduling a plate reuses its earlier ids.
        if (plateRecord == null) {
            plateRecord = new AppConstants.PlateRecord(licensePlate, true, id, 0, 0L, 24);
        } else {
            plateRecord.status = plateRecord.status != 0 ? plateRecord.status : id;
            id = plateRecord.status;
            plateRecord.active = true;
        }
        // When the lead time reaches or passes the remaining time, nothing is saved or queued and
        // the listener is not called.
        if (minutesLeft > 0) {
            Log.d("AlarmActive", "Plate scheduled: " + licensePlate);
            String plate = ctx.getResources().getString(R.string.vehicle_plate, licensePlate);
            Intrinsics.checkExpressionValueIsNotNull((Object) plate, "ctx.resources.getString(…ing.vehicle_plate, plate)");
            Calendar calendar = Calendar.getInstance();
            // The alarm moment is now plus minutesLeft; its millis go into the record and its
            // HH:mm form goes to the listener.
            calendar.add(Calendar.MINUTE, minutesLeft);
            Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
            plateRecord.timestamp = calendar.getTimeInMillis();
            Date time = calendar.getTime();
            Intrinsics.checkExpressionValueIsNotNull(time, "calendar.time");
            String format = new SimpleDateFormat("HH:mm", new Locale("pt", "BR")).format(time);
            Intrinsics.checkExpressionValueIsNotNull((Object) format, "SimpleDateFormat(\"HH:mm\"…(\"pt\",\"BR\")).format(time)");
            String alarmTime = ctx.getString(R.string.time_to_notify, format);
            Intrinsics.checkExpressionValueIsNotNull((Object) alarmTime, "ctx.getString(R.string.t…to_notify, timeFormatted)");
            saveAlarm(plateRecord);
            // The early job uses id and waits minutesLeft minutes, while the expiry job uses id +
            // 1 and waits expiryTime minutes, both counted from now.
            enqueueWork(ctx, licensePlate, message, plate, id, (long) minutesLeft);
            enqueueWork(ctx, licensePlate, notificationTitle, plate, id + 1, (long) expiryTime);
            ((Activity) ctx).runOnUiThread(new AlarmCallbackRunnable(listener, alarmTime));
        }
    }


    /**
     * minutesLeft is the initial delay. The message argument goes under the key title and the
     * title argument under desc, so from scheduleAlarm the notification text lands in title and
     * the plate text in desc.
     */
    public static void enqueueWork(Context ctx, String licensePlate, String message, String title, int id, long minutesLeft) {
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair<>("title", message);
        pairs[1] = new Pair<>("desc", title);
        Integer boxedId = id;
        pairs[2] = new Pair<>("tokenPNI", boxedId);
        Map map = MapsKt.mapOf(pairs);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putAll(map);
        Data data = dataBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(data, "Data.Builder().putAll(map).build()");
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AlarmWorker.class);
        TimeUnit unit = TimeUnit.MINUTES;
        requestBuilder.setInitialDelay(minutesLeft, unit);
        requestBuilder.setInputData(data);
        // The plate tag lets WorkManager find or cancel all of this plate's jobs together.
        requestBuilder.addTag(licensePlate);
        OneTimeWorkRequest request = requestBuilder.build();

        Intrinsics.checkExpressionValueIsNotNull(request, "OneTimeWorkRequest.Build…ate)\n            .build()");

        WorkManager.getInstance(ctx).enqueue(request);
        Log.d("AlarmActive", "Work Created!");
    }

    /**
     * Puts the record under its plate, replacing any earlier record for that plate, then writes
     * the whole map as JSON under PREF_KEY_ALARMS.
     */
    public static void saveAlarm(AppConstants.PlateRecord plateRecord) {
        if (plateRecord == null) {
            Intrinsics.checkNotNullParameter(null, "alarm");
            throw null;
        }
        if (appPreferenceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        Map alarms = appPreferenceHelper.getAlarms();
        alarms.put(plateRecord.licensePlate, plateRecord);
        AppPreferences appPreferenceHelper2 = appPreferenceHelper;
        if (appPreferenceHelper2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        if (alarms == null) {
            Intrinsics.checkNotNullParameter(null, "alarms");
            throw null;
        }
        SharedPreferences.Editor edit = appPreferenceHelper2.prefs.edit();
        edit.putString("PREF_KEY_ALARMS", appPreferenceHelper2.gson.toJson(alarms));
        // apply saves asynchronously, so this returns before the write reaches disk.
        edit.apply();
    }

    public interface AlarmListener {
        void onAlarm(String alarmTime);
    }

}
