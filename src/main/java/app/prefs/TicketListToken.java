/*
 * Names ArrayList<Ticket>, which getTickets uses to rebuild the stored ticket list.
 */
package app.prefs;

import app.model.Ticket;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class TicketListToken extends TypeToken<ArrayList<Ticket>> {
}
