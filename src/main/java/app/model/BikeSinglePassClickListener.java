/*
 * Turns a click into a single-pass bike request: a fresh Vehicle is marked as a bike with
 * singlePass set, then handed with the SINGLE_PASS action code to the callback of the BikeView
 * given at construction.
 */
package app.model;

import android.view.View;
import c.a.a.a.f.model.ActionCode;
import c.a.a.a.f.model.VehicleType;

public final class BikeSinglePassClickListener implements View.OnClickListener {
  public final BikeView handler;
  
  public BikeSinglePassClickListener(BikeView bikeView) {
    this.handler = bikeView;
  }
  
  public final void onClick(View view) {
    Vehicle vehicle = new Vehicle(null, null, null, 0, null, false, null, null, null, null, null, null, null, null, null, false, false, null, null, 0, 0, false, false, 0L, 16777215);
    vehicle.setType(VehicleType.BIKE.code);
    vehicle.singlePass = true;
    this.handler.buttonCallback.onPositionChanged(vehicle, ActionCode.SINGLE_PASS.code);
  }
}
