package com.zalvanor.ojeksyari;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;

/**
 * Test helper: the backend stand-in, started once a run as the README starts it, the state a login
 * leaves, and waiting on the main looper for a reply to show.
 */
final class Backend {

    static void start() throws Exception {
        // System properties are shared by every Robolectric sandbox of this JVM.
        if (System.getProperty("ojesy.backend") == null) {
            // Set before the server starts, so another sandbox skips starting a second one even
            // while this one still waits.
            System.setProperty("ojesy.backend", "started");
            // A server already listening on both ports is reused.
            if (!listening()) {
                // Runs the server source file with the same Java the tests run on. Its output goes
                // to target/apiserver.log.
                final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                        "stubs/server/ApiServer.java").redirectErrorStream(true)
                        .redirectOutput(new File("target/apiserver.log")).start();
                // The server stops when the test JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                // Waits up to 60 seconds, checking every 200 ms. On timeout it returns without
                // error, and the first request then fails.
                long end = System.currentTimeMillis() + 60000;
                while (!listening() && System.currentTimeMillis() < end) {
                    Thread.sleep(200);
                }
            }
        }
    }

    private static boolean listening() {
        // Ready only when both ports accept a connection.
        try (Socket http = new Socket("127.0.0.1", 8080); Socket push = new Socket("127.0.0.1", 8800)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** What a login of the seeded customer leaves behind, then the home screen. */
    static DatabaseHelper signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the map screens may ask for the last location fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SessionManager session = new SessionManager(app);
        session.createid("1");
        session.createemail("siti@example.com");
        session.createtoken("tok-1");
        session.createdari("normal");
        DatabaseHelper db = new DatabaseHelper(app);
        db.remember("081234567890", "rahasia", "yes", "yes");
        db.createpesanan();
        db.createprofile();
        Profile profile = new Profile();
        profile.setRc_id("1");
        profile.setRc_name("Siti Aminah");
        profile.setRc_handphone("081234567890");
        profile.setRc_email("siti@example.com");
        profile.setRc_password("rahasia");
        db.updateprofile(profile);
        // setup() runs onCreate, so MainActivity.progressBar is set before any screen hides it.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        return db;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted work, such as onPostExecute and the loader's main-thread posts, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Posts a form as another party (a rider, customer service) or to check the server's state. */
    static String post(String path, String form) {
        // Uses the same server_url as the app, so tests reach the server the app talks to.
        return urlRest.excutePost(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path, form);
    }

    /**
     * The seeded customer's form, encoded as contentvaluestostring would encode it, with the at
     * sign as %40.
     */
    static final String CUSTOMER = "id=1&email=siti%40example.com&token=tok-1&type=customer";
}
