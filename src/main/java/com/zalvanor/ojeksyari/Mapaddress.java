/*
 * Edits one end of the order stored by DatabaseHelper, chosen by the posisi extra through awal().
 * onCreate loads the order row and puts that end's street in the address box, then asks for the
 * map. onMapReady centres the camera from the row's coordinates, or from the last GPS fix. The
 * pilih handler saves the box text and the camera centre into the same Pesanan object and writes
 * it back. back() and onBackPressed both reopen the form named by the kurir extra.
 */
package com.zalvanor.ojeksyari;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Picks one end of the order on the map: "posisi" is awal or akhir, and "kurir" yes or no tells
 * which form to return to. Pilih stores the street and the camera's point in the saved order.
 */
public class Mapaddress extends FragmentActivity implements OnMapReadyCallback {
    DatabaseHelper db;
    Pesanan pesanan;
    GoogleMap map;
    EditText alamat;
    /**
     * The intent extras, kept because awal() and back() run long after onCreate.
     */
    Bundle b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapaddress);
        b = getIntent().getExtras();
        db = new DatabaseHelper(getApplicationContext());
        // Loaded once; the click handler changes and saves this same object, so the row's other
        // fields go back as they were.
        pesanan = db.getAllpesanan();
        alamat = (EditText) findViewById(R.id.alamat);
        alamat.setText(awal() ? pesanan.getDari() : pesanan.getTujuan());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        findViewById(R.id.pilih).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty street is refused before anything is changed or saved.
                if (alamat.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Silahkan isi alamat", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The point saved is whatever lies under the map's centre at the moment of the
                // click.
                LatLng target = map.getCameraPosition().target;
                if (awal()) {
                    pesanan.setDari(alamat.getText().toString());
                    // Stored as text, e.g. -6.2 becomes "-6.2", the form onMapReady parses back.
                    pesanan.setAwallat(String.valueOf(target.latitude));
                    pesanan.setAwallon(String.valueOf(target.longitude));
                } else {
                    pesanan.setTujuan(alamat.getText().toString());
                    pesanan.setAkhirlat(String.valueOf(target.latitude));
                    pesanan.setAkhirlon(String.valueOf(target.longitude));
                }
                db.updatepesanan(pesanan);
                back();
            }
        });
    }

    private boolean awal() {
        return "awal".equals(b.getString("posisi"));
    }

    /**
     * Returns to the form this screen was opened from.
     */
    private void back() {
        // Any value other than "yes", including a missing extra, returns to the OjekActivity form.
        startActivity(new Intent(getApplicationContext(),
                "yes".equals(b.getString("kurir")) ? KurirActivity.class : OjekActivity.class));
        // Finished so the picker does not stay on the stack under the reopened form.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key also reopens the form, without saving the box text.
        back();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // A null or empty latitude means this end was never picked; only lat is checked, so lon is
        // assumed set alongside it.
        String lat = awal() ? pesanan.getAwallat() : pesanan.getAkhirlat();
        String lon = awal() ? pesanan.getAwallon() : pesanan.getAkhirlon();
        if (lat != null && lat.length() > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 15));
        } else {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider's cached fix is read and no update is requested, so with no
            // fix the camera stays where the map starts.
            Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(last.getLatitude(), last.getLongitude()), 15));
            }
        }
    }
}
