/*
 * Runs the finish-journey and release-outside-area vehicle calls and builds the vehicle list for
 * the map, reporting every result through a listener that is cast to LoginPresenter. Each call
 * method builds a default ErrorResponse, subscribes an observer to the VehicleApi observable and
 * returns that observer, so the caller holds the Disposable that cancels the request.
 * prepareVehicles uses no network: it reads stored vehicles from AppPreferences, filters or
 * extends them by vehicle type, and hands the result to showVehicles before it returns.
 */
package app.ui.map;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Context;

import app.bike.ui.DialogMessageFactory;
import app.bike.ui.Region;
import c.a.a.a.f.model.UserRole;
import c.a.a.a.f.model.VehicleType;
import app.model.ErrorResponse;
import app.model.Ticket;
import app.model.User;
import app.model.Vehicle;
import app.cache.model.VehicleResponse;
import app.prefs.AppPreferences;
import app.vehicle.api.VehicleApi;
import app.vehicle.api.VehicleApi.FinishJourneyRequest;
import app.vehicle.api.VehicleApi.ReleaseOutsideAreaRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class LoginInteractor implements HeatmapHolder {

    /**
     * Finishes a journey; the default error is wrapped in an ObjectRef because LoginObserver reads
     * it through that holder and may rewrite its message before showing it.
     */
    public Disposable fetchVehicle(Context context,
                          FinishJourneyRequest request,
                          HeatmapListener listener) {

        // A null argument makes checkNotNullParameter throw a NullPointerException naming the
        // parameter, so the throw after it is never reached.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }


        ObjectRef<ErrorResponse> errorResponse = new ObjectRef<>();
        errorResponse.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observable<VehicleResponse> observable = VehicleApi.factory.finishJourney(context, request);
        LoginObserver observer = new LoginObserver(listener, errorResponse);
        // subscribe with an Observer returns nothing, so the observer itself is returned as the
        // handle that disposes the request.
        observable.subscribe(observer);
        Intrinsics.checkExpressionValueIsNotNull(observer, "VehicleRequest.getFinish…         }\n            })");
        return observer;
    }

    /**
     * Same flow as fetchVehicle, but ReleaseObserver takes the default error directly and treats a
     * non-empty top-level error string as a session message.
     */
    public Disposable releaseVehicle(Context context, ReleaseOutsideAreaRequest releaseOutsideAreaRequest, HeatmapListener listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (releaseOutsideAreaRequest == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        ErrorResponse errorResponse = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observable<VehicleResponse> observable = VehicleApi.factory.releaseOutsideAllowedArea(context, releaseOutsideAreaRequest);
        ReleaseObserver observer = new ReleaseObserver(listener, errorResponse);
        observable.subscribe(observer);
        Intrinsics.checkExpressionValueIsNotNull(observer, "VehicleRequest.getreleas…         }\n            })");
        return observer;
    }

    /**
     * Builds the list for the chosen vehicle type and each path ends with one showVehicles call;
     * the listener must be a LoginPresenter because the result goes through a cast.
     */
    @SuppressLint("CheckResult")
    public void prepareVehicles(Context context, ArrayList<Ticket> tickets, AppPreferences appPreferenceHelper, VehicleType vehicleEnum, HeatmapListener listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (tickets == null) {
            Intrinsics.checkNotNullParameter(null, "tickets");
            throw null;
        }
        if (appPreferenceHelper == null) {
            Intrinsics.checkNotNullParameter(null, "appPreferenceHelper");
            throw null;
        }
        if (vehicleEnum == null) {
            Intrinsics.checkNotNullParameter(null, "vehicleEnum");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }


        ArrayList<Vehicle> response = appPreferenceHelper.getVehicles();

        ArrayList<Vehicle> vehicles = new ArrayList<>();
        ObjectRef<Vehicle> vehicle = new ObjectRef<>();
        // Placeholder entry used only when stored data lacks a suitable vehicle; it sits in an
        // ObjectRef so TicketObserver can fill in its license plate.
        vehicle.element = new Vehicle(null, null, null, 0, null, false, null, null, null, null, null,
                null, null, null, null, false, false, null, null, 0, 0, false, false, 0L, 16777215);


        // Keeps only stored vehicles whose type equals the BIKE code: stored [bike, car, bike]
        // gives two bikes, and the placeholder is dropped.
        if (VehicleType.BIKE == vehicleEnum) {

            ArrayList<Vehicle> allVehicles = response;
            Collection filtered = (Collection) (new ArrayList());
            Iterator iterator = allVehicles.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Vehicle item = (Vehicle) element;
                if (Intrinsics.areEqual((Object) item.type, (Object) VehicleType.BIKE.code)) {
                    filtered.add(element);
                }
            }

            vehicles.addAll((Collection) filtered);

            // No stored bike: the placeholder gets the BIKE type and is marked registered when
            // there are no tickets, or flagged as a ticket vehicle otherwise.
            if (vehicles.size() > 0) {
            } else {
                vehicle.element.setType(VehicleType.BIKE.code);
                if (tickets.isEmpty()) {
                    vehicle.element.registered = true;
                } else if (!tickets.isEmpty()) {
                    vehicle.element.ticket = true;

                    // elementAt(0) emits only the first ticket; with no scheduler the emission
                    // runs on this thread, so the plate is set before the list reaches the
                    // presenter.
                    Observable.fromIterable(tickets).elementAt(0L).subscribe(new TicketObserver(vehicle));
                } else if (!tickets.isEmpty() && response != null && response.isEmpty()) {
                }
                vehicles.add(vehicle.element);
            }
            ((LoginPresenter) listener).showVehicles(vehicles, vehicleEnum);
        } else if (VehicleType.BIKE != vehicleEnum) {
            // Any non-BIKE type lands here; with no stored vehicles a registered CAR placeholder
            // is appended to the preference list itself, and that list is what the presenter
            // receives.
            if (response == null || response.isEmpty() ? true : false) {
                vehicle.element.setType(VehicleType.CAR.code);
                vehicle.element.registered = true;
                response.add(vehicle.element);
            } else if (response == null || response.isEmpty() ? false : true) {


                User user = appPreferenceHelper.getUser();

                boolean isPelotas = Intrinsics.areEqual((Object) "pelotas", (Object) Region.RECIFE.code);

                boolean isDriver = (user != null && user.getUserType() == UserRole.DRIVER.code);

                // validation is false only when Region.RECIFE.code equals the literal and the
                // stored user is a driver; then the stored list is shown unchanged. No stored user
                // counts as a non-driver.
                boolean validation = !isPelotas || !isDriver;

                if (validation && response.size() > 0) {
                    // A fresh Vehicle is built so the appended entry is a new object; with two
                    // stored vehicles and a non-driver the list shown has three entries, the last
                    // a registered CAR.
                    vehicle.element = new Vehicle(null, null, null, 0, null, false, null, null, null,
                            null, null, null, null, null, null, false, false, null, null, 0, 0,
                            false, false, 0L, 16777215);
                    vehicle.element.setType(VehicleType.CAR.code);
                    vehicle.element.registered = true;
                    response.add(vehicle.element);
                }
            }
            ((LoginPresenter) listener).showVehicles(response, vehicleEnum);
        }
    }
}
