package app.ui.map;

import app.model.Ticket;
import app.model.Vehicle;

import q.b.n.b;

import r.q.c.o_2;

/**
 * Writes a ticket's ticketType, as text, into the licensePlate of the held Vehicle.
 */
public final class TicketObserver<T> implements b {
    public final o_2 vehicleRef;

    @Override
    public void a(Object ticketObject) {

        // The item must be a Ticket and the held value a Vehicle, or the casts fail.
        Ticket ticket = (Ticket) ticketObject;
        ((Vehicle) vehicleRef.e).licensePlate = String.valueOf(ticket.ticketType);
    }

    public TicketObserver(o_2 vehicleRef) {
        this.vehicleRef = vehicleRef;
    }

}
