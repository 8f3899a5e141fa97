/*
 * Checks the app's start under Robolectric: Splash launches login, which shows an "Upgrade"
 * dialog. Both the dialog's save button and the login button then start a view of the app's store
 * listing. installApp decides which scheme an installed app answers. With activity checks on, the
 * tests expect the market link when a market app exists and the https page when only a browser
 * does.
 */
package com.zalvanor.ojeksyari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: Splash opens login, whose upgrade prompt sends every press to the store page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Store-app link; WEB is the web page for the same package id.
     */
    private static final String STORE = "market://details?id=com.ojesy.ojesy";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.ojesy.ojesy";

    /**
     * Each call takes the next recorded start, so successive calls see starts in order.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets an app answer the scheme, and makes a start that nothing can answer throw, as on a device. */
    private void installApp(String scheme) {
        Application app = RuntimeEnvironment.getApplication();
        // With checks on, Robolectric makes startActivity throw when no registered activity
        // matches, as a device would.
        shadowOf(app).checkActivities(true);
        // Any component will do; it only needs to exist and carry the filter for this scheme.
        ComponentName component = new ComponentName("app." + scheme, "app." + scheme + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void splashOpensLoginWhoseUpgradePromptAndButtonOpenTheStore() {
        Robolectric.buildActivity(Splash.class).setup();
        Intent started = nextStarted();
        assertEquals(login.class.getName(), started.getComponent().getClassName());

        installApp("market");
        // Starts login with the intent Splash sent, as on a real start.
        login screen = Robolectric.buildActivity(login.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Upgrade", shadowOf(dialog).getTitle().toString());

        dialog.findViewById(R.id.save).performClick();
        assertEquals(STORE, nextStarted().getDataString());
        ((Button) screen.findViewById(R.id.btnLogin)).performClick();
        assertEquals(STORE, nextStarted().getDataString());
    }

    @Test
    public void withoutAStoreAppTheUpgradeOpensTheWebPage() {
        // Only https is answered, so a start with the market link would throw and the web page
        // must be used.
        installApp("https");
        login screen = Robolectric.buildActivity(login.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals(WEB, nextStarted().getDataString());
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(WEB, nextStarted().getDataString());
    }
}
