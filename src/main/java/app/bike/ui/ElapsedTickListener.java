/*
 * On each Chronometer tick, stores the time since the base in the Vehicle, re-puts it in the
 * shared vehicle map and writes the time as HH:mm:ss text.
 */
package app.bike.ui;

import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Chronometer;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class ElapsedTickListener implements Chronometer.OnChronometerTickListener
{
  public final AppConstants.Vehicle vehicle;

  @Override
  public final void onChronometerTick(Chronometer chronometer)
  {
    long elapsed = SystemClock.elapsedRealtime();
    Intrinsics.checkExpressionValueIsNotNull(chronometer, "chronometer");
    // The base is now minus the stored elapsed, so the count resumes rather than restarting.
    elapsed -= chronometer.getBase();
    this.vehicle.elapsed = elapsed;
    AppConstants.INSTANCE.getVehicleMap().put(this.vehicle.licensePlate, this.vehicle);
    Calendar calendar = Calendar.getInstance();
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    // Millisecond overflow rolls into seconds, minutes and hours: 90,000 ms renders as 00:01:30.
    calendar.set(14, (int)elapsed);
    Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
    CharSequence formatted = DateFormat.format("HH:mm:ss", calendar.getTime());
    chronometer.setText(formatted);
    Log.d("TIMER", new StringBuilder().append("calendar -> ").append(formatted).toString());
  }

  public ElapsedTickListener(AppConstants.Vehicle vehicle)
  {
    this.vehicle = vehicle;
  }
}
