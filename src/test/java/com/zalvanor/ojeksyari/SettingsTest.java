/*
 * Drives settingActivity under Robolectric against a Backend that is started and signed in before
 * each test. Each test checks the panels the screen shows, the toasts it raises and the login row
 * that DatabaseHelper keeps. The push tests start MyGcmListenerService with built intents, then
 * read back the one notification it posts and the intent a tap on it would launch.
 */
package com.zalvanor.ojeksyari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (profile, password, logout) and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The helper returned by Backend.signIn; tests read its login row after each action to see
     * what was stored (phone, password, islogin).
     */
    private DatabaseHelper db;

    /**
     * Runs before every test, so each test starts signed in; the tests expect the stored password
     * to be "rahasia" and the phone "081234567890".
     */
    @Before
    public void signIn() throws Exception {
        Backend.start();
        db = Backend.signIn();
    }

    /**
     * Opens the password panel, fills the old password and the new one twice, then presses save;
     * the outcome is left to the caller to check.
     */
    private static void changePassword(settingActivity screen, String old, String p1, String p2) {
        screen.findViewById(R.id.password).performClick();
        ((EditText) screen.findViewById(R.id.pold)).setText(old);
        ((EditText) screen.findViewById(R.id.p1)).setText(p1);
        ((EditText) screen.findViewById(R.id.p2)).setText(p2);
        // Clearing toasts before the save matters: waitForToast ends as soon as any toast exists,
        // so a toast left over from an earlier change would end the wait before this answer
        // arrives.
        ShadowToast.reset();
        screen.findViewById(R.id.savepassword).performClick();
    }

    private static void waitForToast() throws Exception {
        // Only the server's answer needs this wait; a local rejection toasts at once, as
        // aWrongOldPasswordOrMismatchIsNotSent checks without waiting.
        Backend.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void theProfileShowsTheStoredCustomer() {
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // right away.
        settingActivity screen = Robolectric.buildActivity(settingActivity.class).setup().get();
        screen.findViewById(R.id.profile).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dprofile).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.utama).getVisibility());
        // These values are the customer that Backend.signIn stored, shown after the profile panel
        // replaces the main one.
        assertEquals("Siti Aminah", ((TextView) screen.findViewById(R.id.nama)).getText().toString());
        assertEquals("081234567890", ((TextView) screen.findViewById(R.id.hp)).getText().toString());
        assertEquals("siti@example.com", ((TextView) screen.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void aPasswordChangeIsSentStoredAndConfirmed() throws Exception {
        settingActivity screen = Robolectric.buildActivity(settingActivity.class).setup().get();
        changePassword(screen, "rahasia", "baru123", "baru123");
        waitForToast();
        assertEquals("Berhasil", ShadowToast.getTextOfLatestToast());
        // The new password must reach the local login row, not only the server.
        assertEquals("baru123", db.getLogin().getAsString("password"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.utama).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.dpassword).getVisibility());

        // The server took the new password too: changing back from it succeeds.
        changePassword(screen, "baru123", "rahasia", "rahasia");
        // Because changePassword cleared the first "Berhasil", this wait ends only on the second
        // answer.
        waitForToast();
        assertEquals("Berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals("rahasia", db.getLogin().getAsString("password"));
    }

    @Test
    public void aWrongOldPasswordOrMismatchIsNotSent() throws Exception {
        settingActivity screen = Robolectric.buildActivity(settingActivity.class).setup().get();
        // A wrong old password fails the check against the stored one, so the toast is already
        // there without waiting.
        changePassword(screen, "salah", "baru123", "baru123");
        assertEquals("Silahkan isi dengan benar", ShadowToast.getTextOfLatestToast());
        // The old password is right here, but "baru123" and "baru124" differ, so this is also
        // rejected locally.
        changePassword(screen, "rahasia", "baru123", "baru124");
        assertEquals("Silahkan isi dengan benar", ShadowToast.getTextOfLatestToast());
        // The pause and the idle give any reply from the server time to toast. Only the second
        // rejection follows the last reset, so a count of 1 shows that neither attempt was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("rahasia", db.getLogin().getAsString("password"));
    }

    @Test
    public void aRefusalFromTheServerIsToasted() throws Exception {
        settingActivity screen = Robolectric.buildActivity(settingActivity.class).setup().get();
        // Empty new passwords match each other and the old one is right, so they pass the local
        // check; the server then refuses them and the stored password stays.
        changePassword(screen, "rahasia", "", "");
        waitForToast();
        assertEquals("Ubah password gagal dilakukan", ShadowToast.getTextOfLatestToast());
        assertEquals("rahasia", db.getLogin().getAsString("password"));
    }

    /**
     * Clicking logout raises a confirmation; the latest AlertDialog is that dialog.
     */
    private static AlertDialog logout(settingActivity screen) {
        screen.findViewById(R.id.logout).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void logoutKeepsTheRememberedLoginAndOpensLogin() {
        settingActivity screen = Robolectric.buildActivity(settingActivity.class).setup().get();
        Activity home = MainActivity.fa;
        logout(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted, before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ContentValues login = db.getLogin();
        assertEquals("081234567890", login.getAsString("phone"));
        assertEquals("rahasia", login.getAsString("password"));
        // Logout keeps phone and password for the next sign-in and only marks the row as logged
        // out.
        assertEquals("no", login.getAsString("islogin"));
        assertTrue(home.isFinishing());
        assertTrue(screen.isFinishing());
        // The next started activity is the login screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(login.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cancellingLogoutKeepsEverything() {
        settingActivity screen = Robolectric.buildActivity(settingActivity.class).setup().get();
        AlertDialog dialog = logout(screen);
        assertEquals("Perhatian", shadowOf(dialog).getTitle().toString());
        // Cancelling only closes the dialog: islogin stays "yes" and no activity finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("yes", db.getLogin().getAsString("islogin"));
        assertFalse(MainActivity.fa.isFinishing());
        assertFalse(screen.isFinishing());
    }

    /**
     * Builds the intent the stub listener service hands to onMessageReceived: source "push", the
     * target activity, a message, and extras given as key, value pairs. An odd number of extras
     * throws at extras[i + 1].
     */
    private static Notification push(String activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGcmListenerService.class);
        intent.putExtra("from", "push");
        intent.putExtra("activity", activity);
        intent.putExtra("message", "Pesan untuk " + activity);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every push in a test uses MESSAGE_NOTIFICATION_ID, so one notification after several
        // pushes shows that each push replaces the previous one.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getNotification(MyGcmListenerService.MESSAGE_NOTIFICATION_ID);
    }

    private static Intent tap(Notification notification) {
        // The intent saved in the notification's PendingIntent is the one that tapping it would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushStoresItsTokenAndPostsOneNotificationThatOpensItsScreen() {
        // The push's token is stored in the session, with "gcm" recorded as its source.
        Notification chat = push("Chat", "token", "tok-push", "cl_id", "1", "rrid", "1");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("tok-push", session.token());
        assertEquals("gcm", session.dari());
        // The title is "Ojesy " followed by the activity name; the text is the pushed message.
        assertEquals("Ojesy Chat", chat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pesan untuk Chat", chat.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Chat.class.getName(), tap(chat).getComponent().getClassName());
        assertEquals("1", tap(chat).getStringExtra("cl_id"));
        // A second Chat push replaces the first, and its tap carries the new cl_id.
        Notification next = push("Chat", "token", "tok-push", "cl_id", "2", "rrid", "1");
        assertEquals("2", tap(next).getStringExtra("cl_id"));

        Notification order = push("Kurir", "token", "tok-1", "idpesanan", "2", "kurir", "yes");
        assertEquals("Ojesy Kurir", order.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MapPesanan.class.getName(), tap(order).getComponent().getClassName());
        assertEquals("2", tap(order).getStringExtra("idpesanan"));

        // An unknown activity name and a missing one both open Splash.
        Notification other = push("Promo", "token", "tok-1");
        assertEquals(Splash.class.getName(), tap(other).getComponent().getClassName());
        Notification none = push(null, "token", "tok-1");
        assertEquals(Splash.class.getName(), tap(none).getComponent().getClassName());
    }
}
