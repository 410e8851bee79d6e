/*
 * A one-argument Kotlin function object that casts its argument to ParkingRecord, adds it to the
 * adapter of the fragment it was built with, asks that adapter to redraw and returns Unit.
 */
package app.platform.history;

import app.model.ParkingRecord;
import app.ui.adapter.UsageExtractAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Appends each emitted record to the usage extract list.
public final class AddPurchaseHandler extends Lambda<Unit> implements Function1<Object, Unit> {
   public final UsageExtractFragment fragment;

   @Override
   public Unit invoke(Object value) {
      // The cast throws ClassCastException for any value that is not a ParkingRecord.
      ParkingRecord it = (ParkingRecord) value;
      UsageExtractAdapter adapter = this.fragment.adapter;
      adapter.items.add(it);
      adapter.notifyDataSetChanged();
      return Unit.INSTANCE;
   }

   public AddPurchaseHandler(UsageExtractFragment fragment) {
      // The 1 passed up is the function's arity.
      super(1);
      this.fragment = fragment;
   }
}
