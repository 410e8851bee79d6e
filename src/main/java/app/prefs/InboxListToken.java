/*
 * Names ArrayList<InboxMessage>, which getInbox uses to rebuild the stored inbox list.
 */
package app.prefs;

import app.model.InboxMessage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class InboxListToken extends TypeToken<ArrayList<InboxMessage>> {
}
