/*
 * Exercises the signed-in home screen: its menu, the conversation list, the order history tabs,
 * the order map and the deposit statement. Each test runs against the Backend helper, started
 * before it. Screens are built with Robolectric, and the tests read the next started activity to
 * check where a click leads, draining it first so a stale intent cannot match. History data comes
 * partly from orders the test posts to the backend itself, after a first load that finds none. The
 * map fragment's view is read as a TextView listing each marker's title and coordinates.
 */
package com.zalvanor.ojeksyari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The home screen, the order history, one order on the map and the deposit. This class runs before
 * OrderTest (surefire's alphabetical order), so the customer has no open order at first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Backend.signIn();
    }

    /**
     * Removes and returns the oldest activity intent Robolectric recorded as started, or null when
     * none is left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachMenuButtonOpensItsScreenWhichHidesTheProgressBar() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: the button at index i must open the screen at
        // the same index.
        int[] buttons = {R.id.ojek, R.id.kurir, R.id.history, R.id.deposit, R.id.setting, R.id.chatcs};
        Class<?>[] screens = {OjekActivity.class, KurirActivity.class, History.class, deposit.class,
                settingActivity.class, ChatCs.class};
        for (int i = 0; i < buttons.length; i++) {
            // Discards any leftover intent so the read after the click sees only this click's
            // screen.
            nextStarted();
            home.findViewById(buttons[i]).performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Opening each screen except ChatCs shows the home screen's static progress bar, and
            // setting up the opened screen hides it again; ChatCs is left out of both checks.
            if (screens[i] != ChatCs.class) {
                assertEquals(View.VISIBLE, MainActivity.progressBar.getVisibility());
                Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
                assertEquals(View.GONE, MainActivity.progressBar.getVisibility());
            }
        }
    }

    @Test
    public void theHomeListShowsTheConversationsAndOpensOne() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.listview);
        // getChildCount counts laid-out rows, so this waits until the first conversation row is
        // actually placed, not only until the adapter is set.
        Backend.waitFor("the conversations", () -> list.getAdapter() != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("Budi", text(row, R.id.name));
        assertTrue(text(row, R.id.content).length() > 0);
        nextStarted();
        // Clicking the row opens the rider chat with the same cl_id and rrid extras that ChatTest
        // passes by hand.
        row.performClick();
        Intent started = nextStarted();
        assertEquals(Chat.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("cl_id"));
        assertEquals("1", started.getStringExtra("rrid"));
    }

    @Test
    public void historyListsEachTabsOrdersAndOpensOneOnTheMap() throws Exception {
        final History history = Robolectric.buildActivity(History.class).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.listview);
        final View notfound = history.findViewById(R.id.notfound);
        // The customer has no open order yet, so the first tab shows the not-found view and hides
        // the list.
        Backend.waitFor("the first load", () -> History.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, notfound.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Shared start and end coordinates for both posted orders, form-encoded with "+" for
        // spaces and with empty detail fields.
        String points = "&to_orig_lat=-6.1754&to_orig_lon=106.8272&to_orig_street=Jl.+Medan+Merdeka&to_orig_desc="
                + "&to_dest_lat=-6.2&to_dest_lon=106.8166&to_dest_street=Jl.+Sudirman&to_dest_desc=";
        // One dated ride and one monthly courier order are created, and the open tab lists them in
        // that order.
        Backend.post("order/createordertgl", Backend.CUSTOMER + points + "&to_time_order=2026-12-24+7:5:00");
        Backend.post("kurir/createkurirbulan", Backend.CUSTOMER + points + "&bulan=Maret&to_barang=Kue");
        history.findViewById(R.id.pesanan).performClick();
        Backend.waitFor("the open orders", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals(View.GONE, notfound.getVisibility());
        // Rows read "status | distance | price"; both orders cover 2.98, and the courier costs Rp.
        // 1.000 more. The second line shows the departure time for the dated ride and the month
        // for the courier.
        assertEquals("Pesanan baru | 2.98 | Rp. 9.000", text(list.getChildAt(0), R.id.nama));
        assertEquals("2026-12-24 7:5:00", text(list.getChildAt(0), R.id.keberangkatan));
        assertEquals("Pesanan baru | 2.98 | Rp. 10.000", text(list.getChildAt(1), R.id.nama));
        assertEquals("Maret", text(list.getChildAt(1), R.id.keberangkatan));

        // The list already has two rows from the open tab, so the wait also checks for the
        // "Selesai" prefix to know that the closed rows replaced them.
        history.findViewById(R.id.selesai).performClick();
        Backend.waitFor("the closed orders", () -> list.getChildCount() == 2
                && text(list.getChildAt(0), R.id.nama).startsWith("Selesai"));
        View done = list.getChildAt(0), cancelled = list.getChildAt(1);
        assertEquals("Selesai | 2.17 | Rp. 9.000", text(done, R.id.nama));
        // A finished order is green with the sukses image and no departure line; a cancelled one
        // is red with the batal image.
        assertEquals(Color.parseColor("#008000"), ((TextView) done.findViewById(R.id.nama)).getCurrentTextColor());
        assertEquals(R.drawable.sukses, shadowOf(((ImageView) done.findViewById(R.id.gambar)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, done.findViewById(R.id.keberangkatan).getVisibility());
        assertEquals("Dibatalkan | 3.33 | Rp. 12.500", text(cancelled, R.id.nama));
        assertEquals(Color.parseColor("#ff0000"), ((TextView) cancelled.findViewById(R.id.nama)).getCurrentTextColor());
        assertEquals(R.drawable.batal, shadowOf(((ImageView) cancelled.findViewById(R.id.gambar)).getDrawable()).getCreatedFromResId());

        nextStarted();
        // Clicking a closed order opens it on the map with its id, type and courier flag, and
        // History finishes itself.
        cancelled.performClick();
        Intent started = nextStarted();
        assertEquals(MapPesanan.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("idpesanan"));
        assertEquals("Pesan Sekarang", started.getStringExtra("tipepesan"));
        assertEquals("yes", started.getStringExtra("kurir"));
        assertTrue(history.isFinishing());
    }

    /**
     * Builds a minimal history row, with every text field set to "-" and the status in to_rs_id,
     * the value the adapter styles each row by.
     */
    private static ContentValues order(String status) {
        ContentValues row = new ContentValues();
        for (String key : new String[] {"status", "to_orig_street", "to_orig_desc", "to_jarak", "to_h_rp"}) {
            row.put(key, "-");
        }
        row.put("to_rs_id", status);
        row.put("tipepesan", "Pesan Sekarang");
        return row;
    }

    @Test
    public void aRecycledHistoryRowShowsItsOwnStatus() {
        History history = Robolectric.buildActivity(History.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.listview);
        // Renders row 1 fresh and then again into the view built for row 0; the reused view must
        // lose row 0's colour and take row 1's waiting image, menunggu.
        Lazyhistory adapter = new Lazyhistory(history, new ArrayList<>(Arrays.asList(order("6"), order("1"))));
        TextView fresh = (TextView) adapter.getView(1, null, list).findViewById(R.id.nama);
        View recycled = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(fresh.getCurrentTextColor(), ((TextView) recycled.findViewById(R.id.nama)).getCurrentTextColor());
        assertEquals(R.drawable.menunggu, shadowOf(((ImageView) recycled.findViewById(R.id.gambar)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingHistoryReleasesItsSocket() {
        // After setup the screen's socket is open; pausing, stopping and destroying the activity
        // must close it.
        ActivityController<History> history = Robolectric.buildActivity(History.class).setup();
        SocketAdapter sockets = new SocketAdapter(history.get());
        assertTrue(sockets.soketnya());
        history.pause().stop().destroy();
        assertFalse(sockets.soketnya());
    }

    @Test
    public void mapPesananShowsTheOrdersStatusStreetsAndBothEnds() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapPesanan.class);
        // Order 1 is opened as an immediate ride, not a courier order, and the screen fills the
        // status and both streets from the backend.
        intent.putExtra("idpesanan", "1");
        intent.putExtra("tipepesan", "Pesan Sekarang");
        intent.putExtra("kurir", "no");
        final MapPesanan screen = Robolectric.buildActivity(MapPesanan.class, intent).setup().get();
        Backend.waitFor("the order", () -> screen.status.getText().length() > 0);
        assertEquals("Selesai", screen.status.getText().toString());
        assertEquals("Jl. Medan Merdeka", screen.asal.getText().toString());
        assertEquals("Jl. MH Thamrin", screen.tujuan.getText().toString());
        String map = ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        // The map text lists the start and destination markers, one per line, and the camera
        // starts at the start point's latitude.
        assertEquals("Titik Awal (-6.1754, 106.8272)\nTitik Tujuan (-6.1944, 106.8229)", map);
        assertEquals(-6.1754, screen.map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void depositListsTheRowsNewestFirstWithTheBalance() throws Exception {
        deposit screen = Robolectric.buildActivity(deposit.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // Three statement rows are expected, and the count waits for all of them to be laid out.
        Backend.waitFor("the deposit", () -> list.getChildCount() == 3);
        // The balance equals the newest row's running total; the asserted figures agree: 100.000
        // after the oldest row, minus the 15.000 payment, plus the 20.000 top-up gives 105.000.
        assertEquals("Rp. 105.000", deposit.saldo.getText().toString());
        View first = list.getChildAt(0), debit = list.getChildAt(1);
        assertEquals("Top up", text(first, R.id.ket));
        assertEquals("Rp. 20.000", text(first, R.id.nominal));
        assertEquals("Rp. 105.000", text(first, R.id.jml));
        // Credits show green and debits red; parseColor accepts the hex digits in either letter
        // case.
        assertEquals(Color.parseColor("#008000"), ((TextView) first.findViewById(R.id.nominal)).getCurrentTextColor());
        assertEquals("Pembayaran", text(debit, R.id.ket));
        assertEquals("Rp. 15.000", text(debit, R.id.nominal));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) debit.findViewById(R.id.nominal)).getCurrentTextColor());
        assertEquals("Rp. 100.000", text(list.getChildAt(2), R.id.jml));
    }
}
