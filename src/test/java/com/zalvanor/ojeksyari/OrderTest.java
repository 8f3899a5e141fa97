/*
 * Walks the customer's order flow: the ride and courier forms, the address picker map, the price
 * screen and the final order. The Backend helper is started and signed in before each test. Tests
 * set up state by writing the single stored order row through DatabaseHelper, then build a screen
 * with Robolectric and check what it shows, what it writes back and which activity it starts next.
 * Work posted to the main looper, such as spinner callbacks and the async map, runs only when the
 * test idles the looper, so several checks follow an idle call. Price and order requests go to the
 * backend, and each test waits on a condition before asserting their results.
 */
package com.zalvanor.ojeksyari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.FragmentActivity;

/** Ordering a ride and a courier: the form, the address map, the price and the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * The helper returned by signIn, shared by every step of one test.
     */
    private DatabaseHelper db;

    @Before
    public void signIn() throws Exception {
        Backend.start();
        db = Backend.signIn();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void saveOrder(String dari, String lat, String lon, String tujuan, String lat2, String lon2) {
        // Starts from the stored row so the type, date and goods set elsewhere keep their values;
        // the detail fields are blanked so the screens show no leftover text.
        Pesanan pesanan = db.getAllpesanan();
        pesanan.setDari(dari);
        pesanan.setAwallat(lat);
        pesanan.setAwallon(lon);
        pesanan.setTujuan(tujuan);
        pesanan.setAkhirlat(lat2);
        pesanan.setAkhirlon(lon2);
        pesanan.setAwaldetail("");
        pesanan.setAkhirdetail("");
        db.updatepesanan(pesanan);
    }

    private static void setLastLocation(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Robolectric's location manager returns this as the GPS last known location, where the
        // screens place the customer when no point is stored.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static GoogleMap map(FragmentActivity screen) {
        // A one-element array lets the anonymous callback hand the map back to this method.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync delivers the map only once the main looper runs, so map[0] stays null until
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * The map fragment's view is read as a TextView listing each marker's title with its
     * coordinates.
     */
    private static String mapText(FragmentActivity screen) {
        return ((TextView) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
    }

    @Test
    public void ojekRestoresTheSavedOrder() {
        saveOrder("Jl. Medan Merdeka", "-6.1754", "106.8272", "Jl. Sudirman", "-6.2", "106.8166");
        Pesanan pesanan = db.getAllpesanan();
        pesanan.setAwaldetail("Pintu timur");
        pesanan.setAkhirdetail("Lobi");
        pesanan.setTipepesan("Bulanan");
        pesanan.setBulan("Mei");
        pesanan.setTglpesan("2026-12-20");
        pesanan.setTimepesan("9:30");
        db.updatepesanan(pesanan);

        OjekActivity screen = Robolectric.buildActivity(OjekActivity.class).setup().get();
        // Idling lets the spinner selections restored from the row fire their listeners, which set
        // the visibility of the date and month rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jl. Medan Merdeka", ((EditText) screen.findViewById(R.id.coorawal)).getText().toString());
        assertEquals("Pintu timur", ((EditText) screen.findViewById(R.id.coorawaldetail)).getText().toString());
        assertEquals("Jl. Sudirman", ((EditText) screen.findViewById(R.id.coorakhir)).getText().toString());
        assertEquals("Lobi", ((EditText) screen.findViewById(R.id.coorakhirdetail)).getText().toString());
        // The Bulanan type shows the month row and hides the date row, while the date and time
        // buttons still show the stored values.
        assertEquals("Bulanan", ((Spinner) screen.findViewById(R.id.waktu)).getSelectedItem());
        assertEquals("Mei", ((Spinner) screen.findViewById(R.id.bulan)).getSelectedItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pesanbulan).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pesantgl).getVisibility());
        assertEquals("2026-12-20", ((Button) screen.findViewById(R.id.btndate)).getText().toString());
        assertEquals("9:30", ((Button) screen.findViewById(R.id.btntime)).getText().toString());
    }

    @Test
    public void ojekTypeDateAndTimeChoicesAreStored() {
        OjekActivity screen = Robolectric.buildActivity(OjekActivity.class).setup().get();
        Spinner waktu = (Spinner) screen.findViewById(R.id.waktu);
        // Waktu index 2 is the monthly type, and bulan index 7 is the eighth month, Agustus, which
        // is written to the row at once.
        waktu.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pesanbulan).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pesantgl).getVisibility());
        ((Spinner) screen.findViewById(R.id.bulan)).setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Agustus", db.getAllpesanan().getBulan());

        // Index 1 switches to a dated order, stored with type "Pesan untuk tanggal".
        waktu.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pesantgl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pesanbulan).getVisibility());
        assertEquals("Pesan untuk tanggal", db.getAllpesanan().getTipepesan());

        screen.findViewById(R.id.btndate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is stored as 01, zero-padded, while the
        // minute 5 below stays unpadded as "14:5".
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.btntime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14:5", ((Button) screen.findViewById(R.id.btntime)).getText().toString());

        // Index 0 returns to an immediate order; the chosen date and time stay stored even though
        // the date row is hidden.
        waktu.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        Pesanan stored = db.getAllpesanan();
        assertEquals("2027-01-15", stored.getTglpesan());
        assertEquals("14:5", stored.getTimepesan());
        assertEquals("Pesan Sekarang", stored.getTipepesan());
        assertEquals(View.GONE, screen.findViewById(R.id.pesantgl).getVisibility());
    }

    @Test
    public void ojekMapShowsTheCustomerAndOnlyTheNearbyRiders() throws Exception {
        setLastLocation(-6.18, 106.825);

        final OjekActivity screen = Robolectric.buildActivity(OjekActivity.class).setup().get();
        // split gives three pieces when the rider title appears exactly twice, so this waits for
        // exactly two riders on the map.
        Backend.waitFor("the riders", () -> mapText(screen).split("Sahabat Pengendara").length == 3);
        String text = mapText(screen);
        assertTrue(text, text.contains("Posisi Saya Sekarang (-6.18, 106.825)"));
        assertTrue(text, text.contains("Sahabat Pengendara (-6.1754, 106.8272)"));
        assertTrue(text, text.contains("Sahabat Pengendara (-6.1862, 106.8229)"));
        // A rider about 0.74 degrees of latitude from the customer must not be drawn.
        assertFalse(text, text.contains("-6.9175"));
    }

    @Test
    public void ojekNextNeedsBothPointsThenOpensTheDetail() {
        OjekActivity screen = Robolectric.buildActivity(OjekActivity.class).setup().get();
        Button next = (Button) screen.findViewById(R.id.next);
        // Each missing end raises an alert titled after it, and the start is checked first.
        next.performClick();
        assertEquals("Titik Awal belum diisi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ((EditText) screen.findViewById(R.id.coorawal)).setText("Jl. Medan Merdeka");
        next.performClick();
        assertEquals("Titik tujuan belum diisi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Drains anything started so far so that only the valid click's intent is read.
        nextStarted();
        ((EditText) screen.findViewById(R.id.coorakhir)).setText("Jl. Sudirman");
        next.performClick();
        Intent started = nextStarted();
        assertEquals(DetailPesanan.class.getName(), started.getComponent().getClassName());
        // The "order" extra tells DetailPesanan this is a ride; the courier form sends "kurir".
        assertEquals("order", started.getStringExtra("order"));
    }

    @Test
    public void kurirShowsTheGoodsRowAndNextStoresTheGoods() {
        saveOrder("Jl. Sudirman", "-6.2", "106.8166", "Jl. Senopati", "-6.225", "106.8");
        KurirActivity screen = Robolectric.buildActivity(KurirActivity.class).setup().get();
        // The courier form shows the goods row, and next saves the typed goods into the order row
        // before opening the detail.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lbarang).getVisibility());
        ((EditText) screen.findViewById(R.id.barang)).setText("Dokumen");
        screen.findViewById(R.id.next).performClick();
        Intent started = nextStarted();
        assertEquals(DetailPesanan.class.getName(), started.getComponent().getClassName());
        assertEquals("kurir", started.getStringExtra("order"));
        assertEquals("Dokumen", db.getAllpesanan().getbarang());
    }

    private Mapaddress mapaddress(String posisi, String kurir) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mapaddress.class);
        intent.putExtra("posisi", posisi);
        intent.putExtra("kurir", kurir);
        return Robolectric.buildActivity(Mapaddress.class, intent).setup().get();
    }

    @Test
    public void mapaddressStoresEachEndAndReturnsToItsForm() {
        // posisi picks which end the chosen point fills, and kurir picks the form to return to:
        // "no" for the ride form, "yes" for the courier form.
        Mapaddress screen = mapaddress("awal", "no");
        // The stored coordinates match the camera target, so moving the camera sets the point.
        map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-6.2, 106.8166), 15));
        ((EditText) screen.findViewById(R.id.alamat)).setText("Jl. Sudirman");
        screen.findViewById(R.id.pilih).performClick();
        assertEquals(OjekActivity.class.getName(), nextStarted().getComponent().getClassName());

        screen = mapaddress("akhir", "yes");
        map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-6.225, 106.8), 15));
        ((EditText) screen.findViewById(R.id.alamat)).setText("Jl. Senopati");
        screen.findViewById(R.id.pilih).performClick();
        assertEquals(KurirActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Both picks land in the one order row, with the coordinates stored as strings such as
        // "-6.2", without added digits.
        Pesanan pesanan = db.getAllpesanan();
        assertEquals("Jl. Sudirman", pesanan.getDari());
        assertEquals("-6.2", pesanan.getAwallat());
        assertEquals("106.8166", pesanan.getAwallon());
        assertEquals("Jl. Senopati", pesanan.getTujuan());
        assertEquals("-6.225", pesanan.getAkhirlat());
        assertEquals("106.8", pesanan.getAkhirlon());

        // Reopening the start picker fills in the street and centres the camera on the stored
        // start point.
        screen = mapaddress("awal", "yes");
        assertEquals("Jl. Sudirman", ((EditText) screen.findViewById(R.id.alamat)).getText().toString());
        assertEquals(-6.2, map(screen).getCameraPosition().target.latitude, 0);
    }

    @Test
    public void mapaddressWithoutAStreetToastsAndStoresNothing() {
        setLastLocation(-6.18, 106.825);
        Mapaddress screen = mapaddress("akhir", "no");
        // With no stored destination, the camera starts at the last known location.
        assertEquals(-6.18, map(screen).getCameraPosition().target.latitude, 0);
        screen.findViewById(R.id.pilih).performClick();
        // Without a street, the pick only shows a toast: nothing starts and the destination stays
        // null.
        assertEquals("Silahkan isi alamat", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertNull(db.getAllpesanan().getTujuan());
        // Back from the picker starts the ride form again because kurir is "no".
        screen.onBackPressed();
        assertEquals(OjekActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private DetailPesanan detail(String order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPesanan.class);
        intent.putExtra("order", order);
        return Robolectric.buildActivity(DetailPesanan.class, intent).setup().get();
    }

    private static String text(DetailPesanan screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailPricesADatedRideAndCreatesIt() throws Exception {
        saveOrder("Jl. Medan Merdeka", "-6.1754", "106.8272", "Jl. Tanah Abang", "-6.2", "106.8166");
        Pesanan pesanan = db.getAllpesanan();
        pesanan.setTipepesan("Pesan untuk tanggal");
        pesanan.setTglpesan("2026-12-24");
        pesanan.setTimepesan("7:5");
        db.updatepesanan(pesanan);

        // The detail screen reads the stored row, and its type line joins the date and time with a
        // space.
        final DetailPesanan screen = detail("order");
        final Button next = (Button) screen.findViewById(R.id.next);
        assertEquals("Pesan untuk tanggal", text(screen, R.id.tipe));
        assertEquals("2026-12-24 7:5", text(screen, R.id.tipenya));
        // next stays disabled until the price arrives from the backend.
        Backend.waitFor("the price", next::isEnabled);
        assertEquals("2.98", text(screen, R.id.jarak));
        assertEquals("1000", text(screen, R.id.hargaadmin));
        assertEquals("8000", text(screen, R.id.harga));
        // The total adds the admin fee to the fare: 8000 + 1000 = 9000, for a distance of 2.98.
        assertEquals("9000", text(screen, R.id.total));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        // Ordering finishes the detail screen and opens History; the order is then read back
        // through the backend's history with status 1.
        next.performClick();
        Backend.waitFor("History", () -> screen.isFinishing());
        assertEquals(History.class.getName(), nextStarted().getComponent().getClassName());
        String history = Backend.post("order/gethistory", Backend.CUSTOMER + "&status=1");
        assertTrue(history, history.contains("\"to_dest_street\":\"Jl. Tanah Abang\""));
        // The stored departure time gets ":00" seconds appended to the chosen time.
        assertTrue(history, history.contains("\"to_time_order\":\"2026-12-24 7:5:00\""));
    }

    @Test
    public void detailCreatesAMonthlyCourierWithItsGoods() throws Exception {
        saveOrder("Jl. Sudirman", "-6.2", "106.8166", "Jl. Kemang", "-6.26", "106.8133");
        Pesanan pesanan = db.getAllpesanan();
        pesanan.setTipepesan("Bulanan");
        pesanan.setBulan("Maret");
        pesanan.setbarang("Kue");
        db.updatepesanan(pesanan);

        final DetailPesanan screen = detail("kurir");
        // A courier order has no admin row, and its goods show after a label.
        assertEquals(View.GONE, screen.findViewById(R.id.adminpesanan).getVisibility());
        assertEquals("Jenis barang : Kue", text(screen, R.id.barang));
        assertEquals("Maret", text(screen, R.id.tipenya));
        Backend.waitFor("the price", ((Button) screen.findViewById(R.id.next))::isEnabled);
        screen.findViewById(R.id.next).performClick();
        Backend.waitFor("History", () -> screen.isFinishing());
        String history = Backend.post("order/gethistory", Backend.CUSTOMER + "&status=1");
        // The regex requires, inside the data6 array with no closing bracket in between, the
        // destination street and then bulan and to_barang side by side.
        assertTrue(history, history.matches("(?s).*\"data6\":\\[[^\\]]*\"to_dest_street\":\"Jl. Kemang\"[^\\]]*\"bulan\":\"Maret\",\"to_barang\":\"Kue\".*"));
    }

    @Test
    public void aRefusedPriceKeepsNextOff() throws Exception {
        // Empty coordinates lead to a refused price, so the progress bar goes away with no total
        // shown.
        saveOrder("Jl. Sudirman", "", "", "Jl. Senopati", "", "");
        Pesanan pesanan = db.getAllpesanan();
        db.updatepesanan(pesanan);

        final DetailPesanan screen = detail("order");
        // The wait is on the progress bar, not on next, because next never turns on here.
        Backend.waitFor("the refusal", () -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(screen.findViewById(R.id.next).isEnabled());
        assertEquals("", text(screen, R.id.total));
    }

    @Test
    public void aRefusedOrderHidesTheSpinnerAndEnablesNextAgain() throws Exception {
        saveOrder("Jl. Sudirman", "-6.2", "106.8166", "Jl. Senopati", "-6.225", "106.8");
        Pesanan pesanan = db.getAllpesanan();
        // Empty goods let the price succeed but get the order itself refused.
        pesanan.setbarang("");
        db.updatepesanan(pesanan);

        final DetailPesanan screen = detail("kurir");
        final Button next = (Button) screen.findViewById(R.id.next);
        Backend.waitFor("the price", next::isEnabled);
        next.performClick();
        // next turns off while the order request runs and comes back on after the refusal; the
        // spinner is hidden and the screen stays open for another try.
        assertFalse(next.isEnabled());
        Backend.waitFor("the refusal", next::isEnabled);
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
