/*
 * Chronometer tick listener that stores the time since the chronometer's base in its Vehicle,
 * re-puts that vehicle in AppConstants' shared map and shows the time as HH:mm:ss.
 */
package app.bike.ui;

import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Chronometer;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownTickListener implements Chronometer.OnChronometerTickListener
{
  public final AppConstants.Vehicle vehicle;

  @Override
  public final void onChronometerTick(Chronometer chronometer)
  {
    long elapsed = SystemClock.elapsedRealtime();
    Intrinsics.checkExpressionValueIsNotNull(chronometer, "chronometer");
    // VehicleTimer sets the base to now minus vehicle.elapsed, so this difference continues from
    // the stored value instead of zero.
    elapsed -= chronometer.getBase();
    this.vehicle.elapsed = elapsed;
    AppConstants.INSTANCE.getVehicleMap().put(this.vehicle.licensePlate, this.vehicle);
    Calendar calendar = Calendar.getInstance();
    calendar.set(11, 0);
    calendar.set(12, 0);
    calendar.set(13, 0);
    // Fields 11 to 14 are hour, minute, second and millisecond; the lenient Calendar carries
    // excess milliseconds upward, so 3,725,000 ms reads 01:02:05 and hours wrap after 24.
    calendar.set(14, (int)elapsed);
    Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
    CharSequence formatted = DateFormat.format("HH:mm:ss", calendar.getTime());
    chronometer.setText(formatted);
    Log.d("TIMER", new StringBuilder().append("calendar -> ").append(formatted).toString());
  }

  public CountdownTickListener(AppConstants.Vehicle vehicle)
  {
    this.vehicle = vehicle;
  }
}
