/*
 * Shows a customer's order history as a list loaded from the server, with two tabs that reload it
 * for different sets of status codes. onCreate builds one shared set of form fields from the
 * session and posts it at once. Each tab tap changes only the "status" field and posts again
 * through HttpGetHistory. The reply holds six arrays. Each array's entries become rows tagged with
 * a "kurir" flag and a "tipepesan" label, and all rows go to one Lazyhistory adapter. A socket
 * connection is opened alongside, but its callbacks only print to standard output.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.socket.SocketIO;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own socket listener, so mSocketAdapter calls back into the four onSocket
 * methods below. Requests sent through queue are tagged with the activity so that a newer load can
 * cancel an older one.
 */
public class History extends Activity implements SocketAdapter.SocketListener {

    DatabaseHelper db;
    /**
     * Static, so other code can reach the bar through the class. Each onCreate replaces it with
     * the bar of the newest screen, and every reply or error handler hides it.
     */
    static ProgressBar progressBar;
    ListView listview;
    /**
     * One Volley queue per screen, created in onCreate and stopped in onDestroy. Every history
     * request goes through it, so cancelAll can drop older ones.
     */
    RequestQueue queue;
    /**
     * Shown in place of the list when the server reports failure or returns six empty arrays.
     */
    TextView notfound;
    SessionManager session;
    private SocketAdapter mSocketAdapter;
    /**
     * The two tab labels. The tapped one turns transparent and the other turns grey, so the grey
     * one marks the tab not currently shown.
     */
    TextView pesanan,selesai;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        queue = Volley.newRequestQueue(this);
        // All request fields, the base URL and the socket address are read from this session.
        session = new SessionManager(getApplicationContext());
        db = new DatabaseHelper(getApplicationContext());

        // Relies on MainActivity having assigned its static progressBar before this screen opens.
        // If that field is still null, this line throws NullPointerException and the screen does
        // not start.
        MainActivity.progressBar.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listview = (ListView) findViewById(R.id.listview);
        pesanan = (TextView)findViewById(R.id.pesanan);
        selesai = (TextView)findViewById(R.id.selesai);

        notfound = (TextView)findViewById(R.id.notfound);
        // Final so both click listeners can capture it. The same object is passed to every
        // HttpGetHistory call, and only its "status" entry is ever replaced, so id, email, token,
        // type and to_id stay as read from the session here.
        final ContentValues values = new ContentValues();
        values.put("id",session.id());
        values.put("email",session.email());
        values.put("token",session.token());
        // Fixed values: this screen always asks for customer history with to_id "0".
        values.put("type", "customer");
        values.put("to_id", "0");
        // The first load uses the same five status codes as the pesanan tab, only listed in a
        // different order. Opening the screen therefore loads the same set as tapping that tab,
        // though neither tab colour is set yet.
        values.put("status","1,2,3,11,10");

        // The endpoint is the session's base URL with "order/gethistory" appended directly, so
        // session.url() must end with a slash for the path to join correctly.
        HttpGetHistory(session.url() + "order/gethistory",values);

        pesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is shown before the post and hidden by whichever handler finishes it:
                // the reply, the JSON failure or the network error.
                progressBar.setVisibility(View.VISIBLE);
                v.setBackgroundColor(Color.TRANSPARENT);
                selesai.setBackgroundColor(Color.parseColor("#cccccc"));
                // Putting "status" again overwrites the old entry, since ContentValues keeps one
                // value per key. getParams reads the map when Volley builds the body, so it sends
                // this latest value.
                values.put("status","1,2,3,10,11");
                HttpGetHistory(session.url() + "order/gethistory",values);
            }
        });

        selesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                v.setBackgroundColor(Color.TRANSPARENT);
                pesanan.setBackgroundColor(Color.parseColor("#cccccc"));
                // Example: after this tap the form sends status "4,5,6,7,8,9" together with the
                // same id, email, token, type and to_id as the first load.
                values.put("status","4,5,6,7,8,9");
                HttpGetHistory(session.url() + "order/gethistory",values);
            }
        });

        // Passing this registers the activity as the listener for the socket callbacks.
        mSocketAdapter = new SocketAdapter(this);
        // The socket address is session.ip() with port 8800 appended. A MalformedURLException is
        // caught here, so the screen still opens and the HTTP history works without the socket.
        try {
            mSocketAdapter.connect(session.ip()+":8800");
        } catch (MalformedURLException e) {
            System.out.println("");
        }

    }
    @Override
    protected void onDestroy() {
        // The socket and the request queue opened in onCreate end with this screen.
        mSocketAdapter.setnullsoket();
        queue.stop();
        super.onDestroy();
    }
    /**
     * Both history menu items are consumed with no action, since returning true stops further
     * handling. Any other item falls through to the Activity default.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_baru) {
            return true;
        }
        else if(id == R.id.action_history){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Posts datas as form fields to url and fills the list from the reply. Nothing is returned, so
     * callers see the result only through the views. Any earlier request with the same tag is
     * cancelled first, and the reply, JSON-failure and error paths all hide progressBar.
     */
    public void HttpGetHistory(String url,final ContentValues datas ) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String datas) {
                try {
                    JSONObject reader = new JSONObject(datas);
                    // Comparing the text of the value accepts both a JSON boolean true and the
                    // string "true". Any other value, such as false or "1", counts as failure and
                    // shows notfound.
                    if("true".equals(reader.get("success").toString())) {

                        // Built fresh for each reply, so rows from an earlier tab never mix with
                        // the new ones.
                        ArrayList<ContentValues> pesanans = new ArrayList<ContentValues>();
                        // Each array is read as a string and parsed again. A missing key throws
                        // JSONException, and then the list stays as it was.
                        JSONArray objects = new JSONArray(reader.getString("data"));
                        JSONArray objects2 = new JSONArray(reader.getString("data2"));
                        JSONArray objects3 = new JSONArray(reader.getString("data3"));
                        JSONArray objects4 = new JSONArray(reader.getString("data4"));
                        JSONArray objects5 = new JSONArray(reader.getString("data5"));
                        JSONArray objects6 = new JSONArray(reader.getString("data6"));
                        // A list is built only when at least one of the six arrays has an entry.
                        // For example, a reply in which only data4 holds two entries gives a list
                        // of two rows, both with kurir "yes" and tipepesan "Pesan Sekarang".
                        if (objects.length()>0 || objects2.length()>0 || objects3.length()>0 || objects4.length()>0 || objects5.length()>0 || objects6.length()>0) {
                            // Hidden before the rows are read. A JSONException in a later row
                            // therefore leaves notfound hidden while the list keeps its earlier
                            // adapter.
                            notfound.setVisibility(View.GONE);
                                // Rows are appended array by array, data first and data6 last,
                                // keeping the server's order within each array. The list is thus
                                // grouped by source array in this fixed order.
                                if (objects.length()>0) {
                                    for (int i = 0; i < objects.length(); i++) {
                                        JSONObject jsonObject = objects.getJSONObject(i);
                                        ContentValues pesanan = new ContentValues();
                                        // The row's "status" holds the status name taken from
                                        // rs_name, while the status id goes under to_rs_id.
                                        pesanan.put("status",jsonObject.getString("rs_name"));
                                        pesanan.put("to_rc_id",jsonObject.getString("to_rc_id"));
                                        pesanan.put("to_orig_lat",jsonObject.getString("to_orig_lat"));
                                        pesanan.put("to_orig_lon",jsonObject.getString("to_orig_lon"));
                                        pesanan.put("to_orig_street",jsonObject.getString("to_orig_street"));
                                        pesanan.put("to_orig_desc",jsonObject.getString("to_orig_desc"));
                                        pesanan.put("to_dest_lat",jsonObject.getString("to_dest_lat"));
                                        pesanan.put("to_dest_lon",jsonObject.getString("to_dest_lon"));
                                        pesanan.put("to_dest_street",jsonObject.getString("to_dest_street"));
                                        pesanan.put("to_dest_desc",jsonObject.getString("to_dest_desc"));
                                        pesanan.put("to_rs_id",jsonObject.getString("to_rs_id"));
                                        pesanan.put("to_time_order",jsonObject.getString("to_time_order"));
                                        pesanan.put("to_jarak",jsonObject.getString("to_jarak"));
                                        pesanan.put("to_harga",jsonObject.getString("to_harga"));
                                        // to_h_rp and to_hr_rp are the prices the row shows.
                                        pesanan.put("to_h_rp", jsonObject.getString("to_h_rp"));
                                        pesanan.put("to_hr_rp", jsonObject.getString("to_hr_rp"));
                                        pesanan.put("to_real_jarak",jsonObject.getString("to_real_jarak"));
                                        pesanan.put("to_real_harga",jsonObject.getString("to_real_harga"));
                                        pesanan.put("to_id",jsonObject.getString("to_id"));
                                        // Rows from data, data2 and data3 are marked kurir "no",
                                        // and rows from data4 to data6 get "yes". Together with
                                        // tipepesan, this pair is the only sign in a row of which
                                        // array it came from.
                                        pesanan.put("kurir","no");
                                        // Within each group of three arrays the label follows
                                        // position: "Pesan Sekarang" for the first, "Pesan untuk
                                        // tanggal" for the second and "Bulanan" for the third.
                                        pesanan.put("tipepesan","Pesan Sekarang");
                                        pesanans.add(pesanan);
                                    }
                                }
                                if (objects2.length()>0) {
                                    for (int i = 0; i < objects2.length(); i++) {
                                        JSONObject jsonObject = objects2.getJSONObject(i);
                                        ContentValues pesanan = new ContentValues();
                                        pesanan.put("status",jsonObject.getString("rs_name"));
                                        pesanan.put("to_rc_id",jsonObject.getString("to_rc_id"));
                                        pesanan.put("to_orig_lat",jsonObject.getString("to_orig_lat"));
                                        pesanan.put("to_orig_lon",jsonObject.getString("to_orig_lon"));
                                        pesanan.put("to_orig_street",jsonObject.getString("to_orig_street"));
                                        pesanan.put("to_orig_desc",jsonObject.getString("to_orig_desc"));
                                        pesanan.put("to_dest_lat",jsonObject.getString("to_dest_lat"));
                                        pesanan.put("to_dest_lon",jsonObject.getString("to_dest_lon"));
                                        pesanan.put("to_dest_street",jsonObject.getString("to_dest_street"));
                                        pesanan.put("to_dest_desc",jsonObject.getString("to_dest_desc"));
                                        pesanan.put("to_rs_id",jsonObject.getString("to_rs_id"));
                                        pesanan.put("to_time_order",jsonObject.getString("to_time_order"));
                                        pesanan.put("to_jarak",jsonObject.getString("to_jarak"));
                                        pesanan.put("to_harga",jsonObject.getString("to_harga"));
                                        pesanan.put("to_h_rp", jsonObject.getString("to_h_rp"));
                                        pesanan.put("to_hr_rp", jsonObject.getString("to_hr_rp"));
                                        pesanan.put("to_real_jarak",jsonObject.getString("to_real_jarak"));
                                        pesanan.put("to_real_harga",jsonObject.getString("to_real_harga"));
                                        pesanan.put("to_id",jsonObject.getString("to_id"));
                                        pesanan.put("kurir","no");
                                        pesanan.put("tipepesan","Pesan untuk tanggal");
                                        pesanans.add(pesanan);
                                    }
                                }
                                if (objects3.length()>0) {
                                    for (int i = 0; i < objects3.length(); i++) {
                                        JSONObject jsonObject = objects3.getJSONObject(i);
                                        ContentValues pesanan = new ContentValues();
                                        pesanan.put("status",jsonObject.getString("rs_name"));
                                        pesanan.put("to_rc_id",jsonObject.getString("to_rc_id"));
                                        pesanan.put("to_orig_lat",jsonObject.getString("to_orig_lat"));
                                        pesanan.put("to_orig_lon",jsonObject.getString("to_orig_lon"));
                                        pesanan.put("to_orig_street",jsonObject.getString("to_orig_street"));
                                        pesanan.put("to_orig_desc",jsonObject.getString("to_orig_desc"));
                                        pesanan.put("to_dest_lat",jsonObject.getString("to_dest_lat"));
                                        pesanan.put("to_dest_lon",jsonObject.getString("to_dest_lon"));
                                        pesanan.put("to_dest_street",jsonObject.getString("to_dest_street"));
                                        pesanan.put("to_dest_desc",jsonObject.getString("to_dest_desc"));
                                        pesanan.put("to_rs_id",jsonObject.getString("to_rs_id"));
                                        pesanan.put("to_time_order",jsonObject.getString("to_time_order"));
                                        pesanan.put("to_jarak",jsonObject.getString("to_jarak"));
                                        pesanan.put("to_harga",jsonObject.getString("to_harga"));
                                        pesanan.put("to_h_rp", jsonObject.getString("to_h_rp"));
                                        pesanan.put("to_hr_rp", jsonObject.getString("to_hr_rp"));
                                        pesanan.put("to_real_jarak",jsonObject.getString("to_real_jarak"));
                                        pesanan.put("to_real_harga",jsonObject.getString("to_real_harga"));
                                        pesanan.put("to_id",jsonObject.getString("to_id"));
                                        // Only the third and sixth arrays carry "bulan", so rows
                                        // from the other four arrays have no "bulan" entry at all.
                                        pesanan.put("bulan",jsonObject.getString("bulan"));
                                        pesanan.put("kurir","no");
                                        pesanan.put("tipepesan","Bulanan");
                                        pesanans.add(pesanan);
                                    }
                                }

                                if (objects4.length()>0) {
                                    for (int i = 0; i < objects4.length(); i++) {
                                        JSONObject jsonObject = objects4.getJSONObject(i);
                                        ContentValues pesanan = new ContentValues();
                                        pesanan.put("status",jsonObject.getString("rs_name"));
                                        pesanan.put("to_rc_id",jsonObject.getString("to_rc_id"));
                                        pesanan.put("to_orig_lat",jsonObject.getString("to_orig_lat"));
                                        pesanan.put("to_orig_lon",jsonObject.getString("to_orig_lon"));
                                        pesanan.put("to_orig_street",jsonObject.getString("to_orig_street"));
                                        pesanan.put("to_orig_desc",jsonObject.getString("to_orig_desc"));
                                        pesanan.put("to_dest_lat",jsonObject.getString("to_dest_lat"));
                                        pesanan.put("to_dest_lon",jsonObject.getString("to_dest_lon"));
                                        pesanan.put("to_dest_street",jsonObject.getString("to_dest_street"));
                                        pesanan.put("to_dest_desc",jsonObject.getString("to_dest_desc"));
                                        pesanan.put("to_rs_id",jsonObject.getString("to_rs_id"));
                                        // Courier rows take their time from to_time_kurir but
                                        // store it under to_time_order. Every row thus carries its
                                        // time under the same key, whichever array it came from.
                                        pesanan.put("to_time_order",jsonObject.getString("to_time_kurir"));
                                        pesanan.put("to_jarak",jsonObject.getString("to_jarak"));
                                        pesanan.put("to_harga",jsonObject.getString("to_harga"));
                                        pesanan.put("to_h_rp", jsonObject.getString("to_h_rp"));
                                        pesanan.put("to_hr_rp", jsonObject.getString("to_hr_rp"));
                                        pesanan.put("to_real_jarak",jsonObject.getString("to_real_jarak"));
                                        pesanan.put("to_real_harga",jsonObject.getString("to_real_harga"));
                                        pesanan.put("to_id",jsonObject.getString("to_id"));
                                        // to_barang is read only for the three courier arrays, and
                                        // a courier entry without it raises JSONException.
                                        pesanan.put("to_barang",jsonObject.getString("to_barang"));
                                        pesanan.put("kurir","yes");
                                        pesanan.put("tipepesan","Pesan Sekarang");
                                        pesanans.add(pesanan);
                                    }
                                }
                                if (objects5.length()>0) {
                                    for (int i = 0; i < objects5.length(); i++) {
                                        JSONObject jsonObject = objects5.getJSONObject(i);
                                        ContentValues pesanan = new ContentValues();
                                        pesanan.put("status",jsonObject.getString("rs_name"));
                                        pesanan.put("to_rc_id",jsonObject.getString("to_rc_id"));
                                        pesanan.put("to_orig_lat",jsonObject.getString("to_orig_lat"));
                                        pesanan.put("to_orig_lon",jsonObject.getString("to_orig_lon"));
                                        pesanan.put("to_orig_street",jsonObject.getString("to_orig_street"));
                                        pesanan.put("to_orig_desc",jsonObject.getString("to_orig_desc"));
                                        pesanan.put("to_dest_lat",jsonObject.getString("to_dest_lat"));
                                        pesanan.put("to_dest_lon",jsonObject.getString("to_dest_lon"));
                                        pesanan.put("to_dest_street",jsonObject.getString("to_dest_street"));
                                        pesanan.put("to_dest_desc",jsonObject.getString("to_dest_desc"));
                                        pesanan.put("to_rs_id",jsonObject.getString("to_rs_id"));
                                        pesanan.put("to_time_order",jsonObject.getString("to_time_kurir"));
                                        pesanan.put("to_jarak",jsonObject.getString("to_jarak"));
                                        pesanan.put("to_harga",jsonObject.getString("to_harga"));
                                        pesanan.put("to_h_rp", jsonObject.getString("to_h_rp"));
                                        pesanan.put("to_hr_rp", jsonObject.getString("to_hr_rp"));
                                        pesanan.put("to_real_jarak",jsonObject.getString("to_real_jarak"));
                                        pesanan.put("to_real_harga",jsonObject.getString("to_real_harga"));
                                        pesanan.put("to_id",jsonObject.getString("to_id"));
                                        pesanan.put("to_barang",jsonObject.getString("to_barang"));
                                        pesanan.put("kurir","yes");
                                        pesanan.put("tipepesan","Pesan untuk tanggal");
                                        pesanans.add(pesanan);
                                    }
                                }
                                if (objects6.length()>0) {
                                    for (int i = 0; i < objects6.length(); i++) {
                                        JSONObject jsonObject = objects6.getJSONObject(i);
                                        ContentValues pesanan = new ContentValues();
                                        pesanan.put("status",jsonObject.getString("rs_name"));
                                        pesanan.put("to_rc_id",jsonObject.getString("to_rc_id"));
                                        pesanan.put("to_orig_lat",jsonObject.getString("to_orig_lat"));
                                        pesanan.put("to_orig_lon",jsonObject.getString("to_orig_lon"));
                                        pesanan.put("to_orig_street",jsonObject.getString("to_orig_street"));
                                        pesanan.put("to_orig_desc",jsonObject.getString("to_orig_desc"));
                                        pesanan.put("to_dest_lat",jsonObject.getString("to_dest_lat"));
                                        pesanan.put("to_dest_lon",jsonObject.getString("to_dest_lon"));
                                        pesanan.put("to_dest_street",jsonObject.getString("to_dest_street"));
                                        pesanan.put("to_dest_desc",jsonObject.getString("to_dest_desc"));
                                        pesanan.put("to_rs_id",jsonObject.getString("to_rs_id"));
                                        pesanan.put("to_time_order",jsonObject.getString("to_time_kurir"));
                                        pesanan.put("to_jarak",jsonObject.getString("to_jarak"));
                                        pesanan.put("to_harga",jsonObject.getString("to_harga"));
                                        pesanan.put("to_h_rp", jsonObject.getString("to_h_rp"));
                                        pesanan.put("to_hr_rp", jsonObject.getString("to_hr_rp"));
                                        pesanan.put("to_real_jarak",jsonObject.getString("to_real_jarak"));
                                        pesanan.put("to_real_harga",jsonObject.getString("to_real_harga"));
                                        pesanan.put("to_id",jsonObject.getString("to_id"));
                                        pesanan.put("bulan",jsonObject.getString("bulan"));
                                        pesanan.put("to_barang",jsonObject.getString("to_barang"));
                                        pesanan.put("kurir","yes");
                                        pesanan.put("tipepesan","Bulanan");
                                        pesanans.add(pesanan);
                                    }
                                }
                                // Clearing first and then setting a new adapter replaces the whole
                                // list, rather than updating the old adapter's data.
                                listview.setAdapter(null);
                                Lazyhistory adapter = new Lazyhistory(History.this, pesanans);
                                listview.setAdapter(adapter);
                                // Made visible again because an earlier empty or failed reply may
                                // have hidden it.
                                listview.setVisibility(View.VISIBLE);

                        }
                        else
                        {
                            // Six empty arrays with success "true" take this path, giving the same
                            // view state as a failed reply.
                            notfound.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // Reached when success is anything but "true". No other field of the reply
                        // is read on this path.
                        notfound.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                    // Reached on every successfully parsed reply, empty or not. A JSON failure and
                    // a network error hide the bar too.
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    // The list, its adapter and notfound keep whatever state they had when the
                    // exception was thrown.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is printed and the previous list is left as it was.
                System.out.println("error voley :" + error);
                progressBar.setVisibility(View.GONE);
            }
        }){
            // Called by Volley when it builds the request body, so it reads datas at that moment.
            // Every entry becomes a string form field under its own key.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                for(String key: datas.keySet()){
                    // Calling toString on the result of getAsString throws NullPointerException
                    // for a key stored with a null value. Every session value put in onCreate must
                    // therefore be non-null.
                    params.put(key, datas.getAsString(key).toString());
                }
                return params;
            }

        };
        // An earlier request still open is cancelled, so the list shows the reply to the last
        // tab tapped.
        queue.cancelAll(this);
        // Tagging with the activity instance is what lets the next call's cancelAll(this) find
        // this request.
        postRequest.setTag(this);
        queue.add(postRequest);
    }

    /**
     * The socket callbacks only print their names, so connecting, disconnecting, errors and events
     * change nothing on screen.
     */
    @Override
    public void onSocketConnected(SocketIO socket) {
        System.out.println("onSocketConnected");

    }

    @Override
    public void onSocketDisconnected() {
        System.out.println("onSocketDisconnected");

    }

    @Override
    public void onSocketError() {
        System.out.println("onSocketError");
    }

    @Override
    public void onSocketEvent(SocketIO socket, String endpoint, Object... args) {
        System.out.println("onSocketEvent");

    }
}
