package app.bike.ui;

import androidx.lifecycle.LiveData;

import app.cache.model.HistoryResponse;
import app.cache.model.VehicleResponse;

import n.o.a0;
import n.o.s_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one event stream per kind of item; each getter exposes its field as read-only LiveData.
 */
public final class ItemViewModel extends a0
{
  public final s_2<VehicleResponse> vehicleEvent;
  public final s_2<VehicleResponse> ticketEvent;
  public final s_2<HistoryResponse> cardEvent;
  public final s_2<String> messageEvent;
  public final s_2<Object> itemEvent;
  public final s_2<String> titleEvent;

  public ItemViewModel()
  {
    new s_2();
    this.vehicleEvent = new s_2();
    this.ticketEvent = new s_2();
    new s_2();
    this.messageEvent = new s_2();
    new s_2();
    this.itemEvent = new s_2();
    this.titleEvent = new s_2();
    this.cardEvent = new s_2();
  }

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
      // Every null check reports the name "item" whatever the parameter is called.
      Intrinsics.a("item");
      throw null;
    }
    this.cardEvent.b(historyResponse);
  }

  public final void postObject(Object item)
  {
    if (item == null)
    {
      Intrinsics.a("item");
      throw null;
    }
    this.itemEvent.b(item);
  }

  /**
   * titleEvent has no getter; observers can reach it only through the public field.
   */
  public final void postTitle(String title)
  {
    if (title == null)
    {
      Intrinsics.a("item");
      throw null;
    }
    this.titleEvent.b(title);
  }

  public final void postVehicle(VehicleResponse vehicleResponse)
  {
    if (vehicleResponse == null)
    {
      Intrinsics.a("item");
      throw null;
    }
    // Publishes to ticketEvent; nothing in this class posts to vehicleEvent or messageEvent.
    this.ticketEvent.b(vehicleResponse);
  }
}
