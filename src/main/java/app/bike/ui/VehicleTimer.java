/*
 * Drives a vehicle's timer display in a view holding a Chronometer and a countdown TextView.
 * startElapsedTimer and restoreCountdownDisplay run the Chronometer upward from the vehicle's
 * stored elapsed time, while startCountdown hides it and counts that same field down with a
 * CountDownTimer. Each path updates Vehicle fields and re-stores the vehicle in AppConstants'
 * shared map, and a finished countdown ends in stopTimer.
 */
package app.bike.ui;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import app.resources.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleTimer
{
  /**
   * Only clears running and re-stores the vehicle; it neither stops the Chronometer nor cancels
   * the countdown.
   */
  public final void stopTimer(View view, AppConstants.Vehicle vehicle)
  {
    if (view == null)
    {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    }
    // A null vehicle skips this block and fails at the check below it.
    if (vehicle != null)
    {
      vehicle.running = false;
      AppConstants.INSTANCE.getVehicleMap().put(vehicle.licensePlate, vehicle);
      return;
    }
    Intrinsics.checkNotNullParameter(null, "vehicle");
    throw null;
  }

  public final void startElapsedTimer(View view, AppConstants.Vehicle vehicle)
  {
    if (view == null)
    {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    }
    if (vehicle != null)
    {
      Chronometer chronometer = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(chronometer, "view.chronometer");
      chronometer.setVisibility(View.VISIBLE);
      chronometer = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(chronometer, "view.chronometer");
      // The listener rewrites the text on each tick as HH:mm:ss, replacing the Chronometer's own
      // format, and updates vehicle.elapsed.
      chronometer.setOnChronometerTickListener((Chronometer.OnChronometerTickListener)new ElapsedTickListener(vehicle));
      long elapsed = vehicle.elapsed;
      chronometer = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(chronometer, "view.chronometer");
      // Setting the base to now minus elapsed resumes the count; with elapsed 90,000 the first
      // tick shows 00:01:30.
      chronometer.setBase(SystemClock.elapsedRealtime() - elapsed);
      ((Chronometer)view.findViewById(ResourceIds.chronometer)).start();
      return;
    }
    Intrinsics.checkNotNullParameter(null, "vehicle");
    throw null;
  }

  public final void restoreCountdownDisplay(View view, AppConstants.Vehicle vehicle)
  {
    if (view == null)
    {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    }
    if (vehicle != null)
    {
      TextView tv = (TextView)view.findViewById(ResourceIds.tv_timer_countdown);
      Intrinsics.checkExpressionValueIsNotNull(tv, "view.tv_timer_countdown");
      // Unlike startElapsedTimer, this also hides the countdown text so only the Chronometer
      // shows.
      tv.setVisibility(View.GONE);
      Chronometer ch = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(ch, "view.chronometer");
      ch.setVisibility(View.VISIBLE);
      ch = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(ch, "view.chronometer");
      ch.setOnChronometerTickListener((Chronometer.OnChronometerTickListener)new CountdownTickListener(vehicle));
      long elapsed = vehicle.elapsed;
      ch = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(ch, "view.chronometer");
      ch.setBase(SystemClock.elapsedRealtime() - elapsed);
      ((Chronometer)view.findViewById(ResourceIds.chronometer)).start();
      return;
    }
    Intrinsics.checkNotNullParameter(null, "vehicle");
    throw null;
  }

  public final void startCountdown(final View view, final AppConstants.Vehicle vehicle)
  {
    if (view == null)
    {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    }
    if (vehicle != null)
    {
      TextView tv = (TextView)view.findViewById(ResourceIds.tv_timer_countdown);
      Intrinsics.checkExpressionValueIsNotNull(tv, "view.tv_timer_countdown");
      tv.setVisibility(View.VISIBLE);
      Chronometer ch = (Chronometer)view.findViewById(ResourceIds.chronometer);
      Intrinsics.checkExpressionValueIsNotNull(ch, "view.chronometer");
      ch.setVisibility(View.GONE);
      // Wall-clock now plus remaining milliseconds; elapsed 600,000 puts the end ten minutes after
      // this call.
      vehicle.endTime = System.currentTimeMillis() + vehicle.elapsed;
      // The previous timer is cancelled first so two timers do not both write vehicle.elapsed and
      // the text.
      if (vehicle.countDown != null)
      {
        CountDownTimer countDown = vehicle.countDown;
        if (countDown != null) {
          countDown.cancel();
        }
      }
      // Counts down from vehicle.elapsed, ticking every 1000 ms.
      vehicle.countDown = new CountDownTimer(vehicle.elapsed, 1000L)
      {
            @Override
            public final void onFinish() {
              // Leaves elapsed and the text at the last tick's value and only marks the vehicle
              // not running.
              stopTimer(view, vehicle);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
              // From here elapsed means time remaining, so a later startCountdown resumes from
              // what is left.
              vehicle.elapsed = millisUntilFinished;
              AppConstants.INSTANCE.getVehicleMap().put(vehicle.licensePlate, vehicle);
              updateTimerText(millisUntilFinished, view, vehicle);
            }
      };
      vehicle.countDown.start();
      return;
    }
    Intrinsics.checkNotNullParameter(null, "vehicle");
    throw null;
  }

  public final void updateTimerText(long millis, View view, AppConstants.Vehicle vehicle) {
    if(view==null) {
      Intrinsics.checkNotNullParameter(null, "view");
      throw null;
    }
    if(vehicle==null){
      Intrinsics.checkNotNullParameter(null, "vehicle");
      throw null;
    }

    // 3,725,000 ms splits into 1 h, 2 min and 5 s, giving 01:02:05; hours wrap at 24, so 25 hours
    // show as 01.
    long segundos = (millis/1000)%60;
    long minutos = (millis/(1000*60))%60;
    long horas = (millis/(1000*60*60))%24;

    // Values under 10 get a leading zero; vehicle is null-checked but not read.
    String time = (horas < 10 ?  "0"+horas  : horas).toString() + ":" +
        (minutos < 10 ? "0" + minutos : minutos) + ":" +
        (segundos < 10 ?  "0"+segundos  : segundos);

    TextView tv = view.findViewById(ResourceIds.tv_timer_countdown);
    Intrinsics.checkExpressionValueIsNotNull(tv, "view.tv_timer_countdown");
    tv.setText(time);
  }

}
