/*
 * Robolectric tests of the failure paths behind the chat and the inbox. The chat cases are a
 * question the server refuses, a request that reaches no server, and a normal message afterwards;
 * the inbox case is an empty stored list. Chat replies arrive asynchronously, so send types the
 * text, taps send and then keeps the main looper running for two seconds before any count is read.
 * The inbox is opened through MessagesJobsTest's helpers, which read the same renvavex_pref file.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.backend;
import static testing.AppTestSupport.loggedIn;
import static testing.AppTestSupport.newProcess;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.session.SessionPresenter;
import app.ui.inbox.InboxFragment;
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import testing.AppTestSupport;

/** The error paths and branches the chat and the inbox rest on. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFaultsTest {

    @Before
    public void reset() {
        newProcess();
        // Location is granted up front, so the main screen that loggedIn opens asks for no
        // permission during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Every reply gets the same fixed window instead of a wait on the row count, because the
     * refused and failing cases expect no new row, so there is no count to wait for.
     */
    static void send(ChatBotActivity chat, String text) {
        ((EditText) chat.findViewById(ResourceIds.edt_message)).setText(text);
        chat.findViewById(ResourceIds.bt_enviar).performClick();
        // A local reply takes well under this; the main looper runs meanwhile.
        long until = System.currentTimeMillis() + 2000;
        AppTestSupport.waitUntil("the reply's time", () -> System.currentTimeMillis() > until);
    }

    @Test
    public void chatRequestRefusedOrUnreachableAddsNoReplyAndTheNextOneIsAnswered() {
        MainActivity main = loggedIn();
        ChatBotActivity chat = AppTestSupport.start(ChatBotActivity.class, new Intent(main, ChatBotActivity.class));
        RecyclerView list = chat.findViewById(ResourceIds.rv_chat);

        // The server refuses an empty question (its error flag): only the user's bubble shows.
        send(chat, "");
        // One item: the user's own bubble, with no bot row added.
        assertEquals(1, list.getAdapter().getItemCount());

        // No server: the failure is reported to the (silent) error view, nothing else changes.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // The finally puts the shared backend's address back even if send throws, so the next send
        // and later tests reach it again.
        try {
            send(chat, "oi");
        } finally {
            System.setProperty("api.base.url", backend().url());
        }
        // Two items: both user bubbles; the failed request added no reply.
        assertEquals(2, list.getAdapter().getItemCount());

        send(chat, "oi");
        // Four items: this message and its answer, so the chat still answers after both the
        // refusal and the failure.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyInboxShowsTheNoMessagesPanel() {
        MainActivity main = loggedIn();
        // Saving an empty list replaces the messages stored at login before the inbox fragment is
        // opened and reads them.
        MessagesJobsTest.prefs(main).saveInbox(new ArrayList<>());
        InboxFragment inbox = MessagesJobsTest.inbox(main);
        // With no messages the list is GONE, not merely INVISIBLE, and the empty-state panel takes
        // its place.
        assertEquals(View.GONE, inbox.requireView().findViewById(ResourceIds.rv_list).getVisibility());
        assertEquals(View.VISIBLE, inbox.requireView().findViewById(ResourceIds.cl_without_inbox).getVisibility());
    }
}
