/*
 * Adds one purchase to the history fragment's adapter on whichever thread runs it. The purchase
 * goes in as a header and as its own child entry, and then the adapter is asked to redraw.
 */
package app.platform.history;

import app.model.PurchaseHistory;
import app.ui.adapter.PurchaseHistoryAdapter;

public final class AddPurchaseRunnable implements Runnable {
   public final HistoryFragment fragment;
   public final PurchaseHistory purchase;

   @Override
   public final void run() {
      PurchaseHistoryAdapter headerAdapter = this.fragment.getAdapter();
      headerAdapter.headers.add(this.purchase);
      PurchaseHistoryAdapter childAdapter = this.fragment.getAdapter();
      PurchaseHistory purchaseHistoryValue = this.purchase;
      // The purchase is both key and value, so each header finds its child entry under itself.
      childAdapter.children.put(purchaseHistoryValue, purchaseHistoryValue);
      // The redraw comes after both collections change, so it sees the header and the child
      // together.
      this.fragment.getAdapter().notifyDataSetChanged();
   }

   public AddPurchaseRunnable(HistoryFragment fragment, PurchaseHistory purchase) {
      this.fragment = fragment;
      this.purchase = purchase;
   }
}
