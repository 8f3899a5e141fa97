/*
 * Waits for the map before asking for the order, because the reply both fills text views and
 * places markers. onMapReady builds the form from the session and the intent extras and posts it
 * to order/getdetail. HttpGetDetail then reads only the first element of the returned data array.
 * It sets the three text views, adds the two markers and centres the camera. A failed request, a
 * non-true success or any missing field leaves the text empty and the map bare.
 */
package com.zalvanor.ojeksyari;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order on the map: its status, both streets and a marker at each end. The order is named by
 * the "idpesanan" and "kurir" extras.
 */
public class MapPesanan extends FragmentActivity implements OnMapReadyCallback {
    SessionManager session;
    GoogleMap map;
    /**
     * Filled only by a successful reply; otherwise they keep the layout's text.
     */
    TextView status, asal, tujuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mappesanan);
        session = new SessionManager(getApplicationContext());
        status = (TextView) findViewById(R.id.status);
        asal = (TextView) findViewById(R.id.asal);
        tujuan = (TextView) findViewById(R.id.tujuan);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Read here rather than in onCreate, since the request is only sent once the map exists.
        Bundle b = getIntent().getExtras();
        ContentValues values = new ContentValues();
        values.put("id", session.id());
        values.put("email", session.email());
        values.put("token", session.token());
        values.put("type", "customer");
        // The idpesanan extra travels under the server's field name to_id.
        values.put("to_id", b.getString("idpesanan"));
        values.put("kurir", b.getString("kurir"));
        new HttpGetDetail().execute(session.url() + "order/getdetail", urlRest.contentvaluestostring(values));
    }

    private class HttpGetDetail extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // Gives "" on failure, which the JSONObject constructor rejects, so nothing is drawn.
            return urlRest.excutePost(urls[0], urls[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject reader = new JSONObject(result);
                if ("true".equals(reader.get("success").toString())) {
                    // An empty data array throws JSONException at getJSONObject(0), caught below.
                    JSONObject order = new JSONArray(reader.getString("data")).getJSONObject(0);
                    status.setText(order.getString("rs_name"));
                    asal.setText(order.getString("to_orig_street"));
                    tujuan.setText(order.getString("to_dest_street"));
                    // getDouble also converts numeric strings, so "-6.2" and -6.2 both work.
                    LatLng orig = new LatLng(order.getDouble("to_orig_lat"), order.getDouble("to_orig_lon"));
                    LatLng dest = new LatLng(order.getDouble("to_dest_lat"), order.getDouble("to_dest_lon"));
                    map.addMarker(new MarkerOptions().position(orig).title("Titik Awal"));
                    map.addMarker(new MarkerOptions().position(dest).title("Titik Tujuan"));
                    // Centred on the origin only, at zoom 15, not fitted to both markers.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(orig, 15));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
