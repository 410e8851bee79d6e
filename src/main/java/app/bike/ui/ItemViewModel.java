/*
 * ViewModel that holds events in MutableLiveData fields, exposed as read-only LiveData getters,
 * with post methods that reject null and call setValue. Because setValue delivers synchronously,
 * post methods must run on the main thread, and an observer sees only the latest value.
 */
package app.bike.ui;

import androidx.lifecycle.LiveData;

import app.cache.model.HistoryResponse;
import app.cache.model.VehicleResponse;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewModel extends ViewModel
{
  public final MutableLiveData<VehicleResponse> vehicleEvent;
  public final MutableLiveData<VehicleResponse> ticketEvent;
  public final MutableLiveData<HistoryResponse> cardEvent;
  public final MutableLiveData<String> messageEvent;
  public final MutableLiveData<Object> itemEvent;
  public final MutableLiveData<String> titleEvent;

  public ItemViewModel()
  {
    new MutableLiveData();
    this.vehicleEvent = new MutableLiveData();
    this.ticketEvent = new MutableLiveData();
    new MutableLiveData();
    this.messageEvent = new MutableLiveData();
    new MutableLiveData();
    this.itemEvent = new MutableLiveData();
    this.titleEvent = new MutableLiveData();
    this.cardEvent = new MutableLiveData();
  }

  /**
   * Typed as LiveData so observers cannot set values through it; the field itself stays public.
   */
  public final LiveData<Object> getItemEvent()
  {
    return this.itemEvent;
  }

  public final LiveData<String> getMessageEvent() {
    return this.messageEvent;
  }

  public final LiveData<VehicleResponse> getTicketEvent() {
    return this.ticketEvent;
  }

  public final LiveData<VehicleResponse> getVehicleEvent() {
    return this.vehicleEvent;
  }

  public final LiveData<HistoryResponse> getCardEvent() {
    return this.cardEvent;
  }

  public final void postCard(HistoryResponse historyResponse)
  {
    if (historyResponse == null)
    {
      Intrinsics.checkNotNullParameter(null, "item");
      throw null;
    }
    // Active observers receive it immediately; inactive ones get the latest value once they become
    // active.
    this.cardEvent.setValue(historyResponse);
  }

  public final void postObject(Object item)
  {
    if (item == null)
    {
      Intrinsics.checkNotNullParameter(null, "item");
      throw null;
    }
    this.itemEvent.setValue(item);
  }

  public final void postTitle(String title)
  {
    if (title == null)
    {
      Intrinsics.checkNotNullParameter(null, "item");
      // Every null check here reports the parameter as "item" whatever its real name.
      throw null;
    }
    this.titleEvent.setValue(title);
  }

  public final void postVehicle(VehicleResponse vehicleResponse)
  {
    if (vehicleResponse == null)
    {
      Intrinsics.checkNotNullParameter(null, "item");
      throw null;
    }
    // Written to ticketEvent, so getTicketEvent observers receive it; no method in this class sets
    // vehicleEvent.
    this.ticketEvent.setValue(vehicleResponse);
  }
}
