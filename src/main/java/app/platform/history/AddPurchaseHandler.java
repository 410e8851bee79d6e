package app.platform.history;

import app.model.ParkingRecord;
import app.ui.adapter.UsageExtractAdapter;

// Appends each emitted record to the usage extract list.
public final class AddPurchaseHandler extends r.q.c.i implements r.q.b.b {
   public final UsageExtractFragment fragment;

   @Override
   public Object a(Object value) {
      // Each emitted value must be a ParkingRecord, or this cast fails.
      ParkingRecord it = (ParkingRecord) value;
      UsageExtractAdapter adapter = this.fragment.adapter;
      adapter.items.add(it);
      // a_4 is notified after every add so the list shows the new record.
      adapter.a_4.b();
      return r.k.a;
   }

   public AddPurchaseHandler(UsageExtractFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}
