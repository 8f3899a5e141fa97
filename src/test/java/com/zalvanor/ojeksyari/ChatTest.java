/*
 * Drives the rider chat and customer-service chat screens against the Backend helper, which each
 * test starts and signs into first. Screens are built through Robolectric with the extras they
 * read. Each test then waits on the list adapter or the progress bar, compares the rendered rows
 * as "name: content" text, sends through the input field and button, and injects replies by
 * posting to the backend or by calling the socket callback directly. The live-message checks come
 * after the pause in waitForHistory so the screen's socket is listening before the backend posts.
 */
package com.zalvanor.ojeksyari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with the rider and with customer service, their history and live messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Backend.signIn();
    }

    /**
     * Opens the rider chat for conversation clId with rrid fixed at "1"; setup() runs create,
     * start and resume, so the screen begins its history load at once.
     */
    private static Chat chat(String clId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class);
        intent.putExtra("cl_id", clId);
        intent.putExtra("rrid", "1");
        return Robolectric.buildActivity(Chat.class, intent).setup().get();
    }

    /** The rows the list shows now, each as "name: content". */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Asks the adapter to build each row with no recycled view instead of reading list
        // children, so rows that are not laid out still count; a null adapter ends the loop at
        // once and gives "".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.name)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.content)).getText()).append('\n');
        }
        return rows.toString();
    }

    /** Waits for the history, then a moment for the socket the screen opened at the same time. */
    private static void waitForHistory(final Activity screen) throws Exception {
        Backend.waitFor("the history", () -> ((ListView) screen.findViewById(R.id.listview)).getAdapter() != null);
        Thread.sleep(300);
    }

    /**
     * Fills the comment field and then clicks send, the same path as a user tap, so the screen
     * reads the text at click time.
     */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.txtcomment)).setText(text);
        screen.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void chatShowsTheRiderAndHistoryAndSendsAndReceivesLive() throws Exception {
        final Chat screen = chat("1");
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        waitForHistory(screen);
        // The rider's name, phone and plate fill separately from the history, so they get their
        // own wait.
        Backend.waitFor("the rider", () -> screen.nama.getText().length() > 0);
        assertEquals("Budi", screen.nama.getText().toString());
        assertEquals("081311110001", screen.hp.getText().toString());
        assertEquals("B 1234 XY", screen.nopol.getText().toString());
        // Passing rows as the message shows the whole list when the prefix check fails; the
        // customer's own lines appear under "Anda".
        assertTrue(rows(list), rows(list).startsWith("Anda: Halo, saya tunggu di depan gerbang\nBudi: Baik, saya segera ke sana\n"));

        Button send = (Button) screen.findViewById(R.id.btnSend);
        // An empty text must not start a send, so the button stays enabled.
        send(screen, "");
        assertTrue(send.isEnabled());
        // Sending clears the field at once, but the row appears only after the server answers and
        // the button is enabled again only when the send ends, so both get a wait.
        send(screen, "Saya pakai jaket merah");
        assertEquals("", screen.txtcomment.getText().toString());
        Backend.waitFor("my message", () -> rows(list).endsWith("Anda: Saya pakai jaket merah\n"));
        Backend.waitFor("the send to finish", send::isEnabled);

        // Posts as the rider, with the rider's token, to conversation 1, which reaches the open
        // screen as a live event; "+" is the form encoding of a space.
        Backend.post("chat/insert", "id=1&token=rider-1&type=rider&cl_id=1&c_sender=rider&c_text=Sudah+dekat");
        Backend.waitFor("the rider's message", () -> rows(list).endsWith("Budi: Sudah dekat\n"));
    }

    @Test
    public void aLiveMessageShowsWhenTheHistoryWasEmpty() throws Exception {
        // Conversation 9 has no history, so the adapter may never be set; the hidden progress bar
        // is the sign that loading ended.
        final Chat screen = chat("9");
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        Backend.waitFor("the empty history", () -> screen.progressBar.getVisibility() == View.GONE);
        Thread.sleep(300);
        Backend.post("chat/insert", "id=1&token=rider-1&type=rider&cl_id=1&c_sender=rider&c_text=Halo+lagi");
        Backend.waitFor("the live message", () -> rows(list).endsWith("Budi: Halo lagi\n"));
    }

    @Test
    public void backFromAPushOpensTheHomeScreen() {
        // Marks the session as opened from a push, which makes back start the home screen and
        // finish the chat.
        new SessionManager(RuntimeEnvironment.getApplication()).createdari("gcm");
        Chat screen = chat("1");
        screen.onBackPressed();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chatCsShowsTheHistoryAndSendsAndReceivesLive() throws Exception {
        ChatCs screen = Robolectric.buildActivity(ChatCs.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        waitForHistory(screen);
        // This screen opens with no extras, and its spid view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.spid).getVisibility());
        assertTrue(rows(list), rows(list).startsWith("Customer Service: Selamat datang, ada yang bisa kami bantu?\n"));

        send(screen, "Saldo saya belum masuk");
        Backend.waitFor("my message", () -> rows(list).endsWith("Anda: Saldo saya belum masuk\n"));
        // Posts as customer service; %5B and %5D are percent-encoded square brackets, so the
        // fields are pc[cc_sender], pc[cc_rc_id] and so on.
        Backend.post("../trx/c_chat/add", "id=cs&token=tok-cs&type=cs&pc%5Bcc_sender%5D=cs&pc%5Bcc_rc_id%5D=1"
                + "&pc%5Bcc_pic_id%5D=0&pc%5Bcc_text%5D=Segera+kami+cek");
        Backend.waitFor("the reply", () -> rows(list).endsWith("Customer Service: Segera kami cek\n"));

        // Leaving the screen must close its socket, which soketnya then reports as false.
        screen.onBackPressed();
        assertFalse(new SocketAdapter(screen).soketnya());
    }

    @Test
    public void aCsMessageShowsWhenTheHistoryWasRefused() throws Exception {
        // An expired token makes the history request fail, so this checks that a live event still
        // shows in the list without any history.
        new SessionManager(RuntimeEnvironment.getApplication()).createtoken("expired");
        ChatCs screen = Robolectric.buildActivity(ChatCs.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        Backend.waitFor("the refusal", () -> ChatCs.progressBar.getVisibility() == View.GONE);
        // Calls the socket callback directly with a customer_chat event; cc_sender "cs" is
        // rendered under the "Customer Service" name.
        screen.onSocketEvent(null, "customer_chat", "1",
                "{\"cc_id\":\"90\",\"cc_time\":\"2026-12-01 10:00:00\",\"cc_sender\":\"cs\",\"cc_text\":\"Halo\"}");
        assertTrue(rows(list), rows(list).contains("Customer Service: Halo\n"));
    }
}
