/*
 * Copies a ticket's type, as text, into the license plate of the vehicle held in the shared
 * ObjectRef.
 */
package app.ui.map;

import app.model.Ticket;
import app.model.Vehicle;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class TicketObserver<T> implements Consumer {
    public final ObjectRef vehicleRef;

    @Override
    public void accept(Object ticketObject) {

        // Casts throw unless given a Ticket and holding a Vehicle.
        Ticket ticket = (Ticket) ticketObject;
        ((Vehicle) vehicleRef.element).licensePlate = String.valueOf(ticket.ticketType);
    }

    public TicketObserver(ObjectRef vehicleRef) {
        this.vehicleRef = vehicleRef;
    }

}
