/*
 * Broadcast receiver that only checks that context and intent are non-null and otherwise ignores
 * each broadcast.
 */
package app.bike.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class EventReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(null, "context");
      throw null;
    }
    if (intent == null)
    {
      // The reported parameter name is "arg1", not "intent".
      Intrinsics.checkNotNullParameter(null, "arg1");
      throw null;
    }
  }
}
