/*
 * Order-entry screen for a ride. It restores the pending order from the local database, then lets
 * the user choose the order type (now, for a date, monthly), the date, time and month, and the
 * start and end points. Start and end are picked on Mapaddress, and DetailPesanan opens once both
 * are filled. Before each of these moves the order is written back with db.updatepesanan and this
 * activity finishes, so the order travels through the database and the intent carries only small
 * flags. A map shows the user; once it is ready the location client connects, and onConnected
 * centres the map and posts the position to the server, adding a marker for each rider it returns.
 */
package com.zalvanor.ojeksyari;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OjekActivity extends FragmentActivity implements AdapterView.OnItemSelectedListener ,GoogleApiClient.ConnectionCallbacks ,GoogleApiClient.OnConnectionFailedListener, LocationListener,OnMapReadyCallback{
    /**
     * pesantgl is shown only for "Pesan untuk tanggal" and pesanbulan only for "Bulanan";
     * onItemSelected switches them.
     */
    LinearLayout nologin,pesantgl,pesanbulan;
    Spinner bulan,waktu;
    /**
     * Starting hour and minute for the time picker, copied from calendar just before
     * showDialog(1).
     */
    private int pHour;
    private int pMinute;
    double latPosition,lonPosition;
    DatabaseHelper db;
    RequestQueue queue;
    TimePickerDialog mTimePicker;
    Calendar myCalendar;
    /**
     * Replaced in onCreate by the stored order; every listener below then edits that stored
     * instance.
     */
    Pesanan pesanan = new Pesanan();
    SessionManager session;
    String myFormat;
    String myFormat2;
    /**
     * sdf builds the button label (weekday, comma, two-digit day, full month name, four-digit year
     * in US English); sdf2 builds the yyyy-MM-dd form stored in the order.
     */
    SimpleDateFormat sdf,sdf2;
    Button btntime,btndate;
    Calendar calendar;
    AlertDialog.Builder builder;
    Dialog alertDialog;
    /**
     * Date plus time plus ":00", rebuilt by both the date and the time listener.
     */
    String tglwaktu;
    private GoogleApiClient mGoogleApiClient;
    private LatLng LOCATION_JAKARTA = null;
    private LocationRequest mLocationRequest;
    private GoogleMap map;
    int refreshmap=0;
    SimpleDateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ojek);
        // Keeps the keyboard closed when the screen opens, even though it holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        queue = Volley.newRequestQueue(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later on the main thread and makes the first connection of the location
        // client.
        mapFragment.getMapAsync(this);
        // Hides the progress bar that MainActivity exposes as a static field.
        MainActivity.progressBar.setVisibility(View.GONE);
        builder = new AlertDialog.Builder(this);
        myFormat = "EEEE,dd MMMM yyyy";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        myFormat2 = "yyyy-MM-dd";
        sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        System.out.println("cek gps : "+lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        System.out.println("cek gps : "+lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        // The alert opens when either provider is off, not only when both are.
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            System.out.println("cek gps : masuk");
            builder.setTitle("Location Services Not Active");
            builder.setMessage("Please enable Location Services and GPS");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Show location settings when the user acknowledges the alert dialog
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            alertDialog = builder.create();
            // With outside touches ignored, the dialog closes only through its OK button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        System.out.println("cek gps : keluar");
        session = new SessionManager(getApplicationContext());
        System.out.println("masuk");
        db = new DatabaseHelper(getApplicationContext());
        System.out.println("masuk2");
        // Every field and selection restored below comes from this stored order.
        pesanan = db.getAllpesanan();

        // Fixed at creation time: the date and time pickers always open at this moment, not at the
        // stored or last chosen value.
        calendar = Calendar.getInstance();


        EditText coorawal = (EditText) findViewById(R.id.coorawal);
        EditText coorawaldetail = (EditText) findViewById(R.id.coorawaldetail);
        EditText coorakhir = (EditText) findViewById(R.id.coorakhir);
        EditText coorakhirdetail = (EditText) findViewById(R.id.coorakhirdetail);

        btndate   = (Button)findViewById(R.id.btndate);
        btntime   = (Button)findViewById(R.id.btntime);
        Button btnnext  = (Button)findViewById(R.id.next);

        pesantgl   = (LinearLayout)findViewById(R.id.pesantgl);
        pesanbulan   = (LinearLayout)findViewById(R.id.pesanbulan);


        myCalendar = Calendar.getInstance();
        // Picking a date stores it twice: the Date.toString() text in datepesan and the yyyy-MM-dd
        // text in tglpesan.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                btndate.setText(sdf.format(myCalendar.getTime()));
                pesanan.setDatepesan(myCalendar.getTime()+"");
                pesanan.setTglpesan(sdf2.format(myCalendar.getTime()));
                // The time part is whatever the time button shows, e.g. a label of "9:5" gives
                // "<date> 9:5:00".
                tglwaktu = sdf2.format(myCalendar.getTime())+" "+btntime.getText().toString()+":00";
            }

        };


        System.out.println("cetak 1");

        System.out.println(pesanan.getTglpesan());
        System.out.println("cetak 11");
        // A stored date that is empty or a single character counts as missing, and today fills
        // both the label and the order.
        if (pesanan.getTglpesan().toString().equals("") || pesanan.getTglpesan().toString().length() < 2)
        {
            System.out.println("cetak 2");
            btndate.setText(sdf.format(myCalendar.getTime()));
            pesanan.setTglpesan(sdf2.format(myCalendar.getTime()));
        }else{
            System.out.println("cetak 3");
            // The restored label is in the stored yyyy-MM-dd form, while a freshly picked date is
            // shown in the longer sdf form.
            btndate.setText(pesanan.getTglpesan());
        }
        btndate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens at calendar, the creation-time date, so a previously picked date is not
                // preselected.
                new DatePickerDialog(OjekActivity.this, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        System.out.println("cetak 4");
        // The same empty-or-too-short test as for the date; the default time is built without zero
        // padding, so 9:05 becomes "9:5".
        if (pesanan.getTimepesan().toString().equals("") || pesanan.getTimepesan().toString().length() < 2)
        {
            System.out.println("cetak 5");
            btntime.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
            pesanan.setTimepesan(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        }else{
            System.out.println("cetak 6");
            btntime.setText(pesanan.getTimepesan());
        }
        System.out.println(myCalendar.getTime());

        btntime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                format = new SimpleDateFormat("k:m");
                pHour = calendar.get(Calendar.HOUR_OF_DAY);
                pMinute = calendar.get(Calendar.MINUTE);
                // Activity-managed dialogs call onCreateDialog only on the first showDialog(1);
                // later clicks reuse that dialog, opening at the hour and minute from the first
                // click.
                showDialog(1);
            }
        });


        coorawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves before leaving because finish() discards this activity and the in-memory
                // order with it.
                db.updatepesanan(pesanan);
                Intent i = new Intent(getApplicationContext(),Mapaddress.class);
                Bundle b = new Bundle();
                // "posisi" tells Mapaddress which end to set: "awal" here for the start, "akhir"
                // for the destination.
                b.putString("posisi","awal");
                b.putString("kurir","no");
                i.putExtras(b);
                startActivity(i);
                finish();
            }
        });
        coorawaldetail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                pesanan.setAwaldetail(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        coorawaldetail.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                boolean handled = false;
                // Only the key-down of Enter is consumed; the key-up is left to the field's
                // default handling.
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    coorawaldetail.clearFocus();
                    coorakhir.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        coorakhir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db.updatepesanan(pesanan);
                Intent i = new Intent(getApplicationContext(),Mapaddress.class);
                Bundle b = new Bundle();
                b.putString("posisi","akhir");
                b.putString("kurir","no");
                i.putExtras(b);
                startActivity(i);
                finish();
            }
        });
        // Gaining focus opens the address screen; the Enter key handler above moves focus here,
        // so Enter also leaves the screen.
        coorakhir.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus does nothing; only gaining focus leaves the screen.
                    if (!hasFocus) {
                        return;
                    }
                    db.updatepesanan(pesanan);
                    Intent i = new Intent(getApplicationContext(), Mapaddress.class);
                    Bundle b = new Bundle();
                    b.putString("posisi", "akhir");
                    b.putString("kurir", "no");
                    i.putExtras(b);
                    startActivity(i);
                    finish();
            }
        });
        coorakhirdetail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                pesanan.setAkhirdetail(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Puts the initial focus on the spinner; focus on coorakhir would fire its listener and
        // leave the screen at once.
        findViewById(R.id.waktu).requestFocus();
        waktu = (Spinner)findViewById(R.id.waktu);
        // Both spinners share this activity's listener, which tells them apart only by the
        // selected item's text.
        waktu.setOnItemSelectedListener(this);
        List<String> list = new ArrayList<String>();
        // These three strings are matched literally in onItemSelected and in the restore block
        // below; changing one here breaks both.
        list.add("Pesan Sekarang");
        list.add("Pesan untuk tanggal");
        list.add("Bulanan");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item_waktu, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waktu.setAdapter(dataAdapter);

        bulan = (Spinner)findViewById(R.id.bulan);
        bulan.setOnItemSelectedListener(this);
        List<String> listbulan = new ArrayList<String>();
        // No month name may equal one of the three order types, because onItemSelected treats any
        // other text as a month.
        listbulan.add("Januari");
        listbulan.add("Februari");
        listbulan.add("Maret");
        listbulan.add("April");
        listbulan.add("Mei");
        listbulan.add("Juni");
        listbulan.add("Juli");
        listbulan.add("Agustus");
        listbulan.add("September");
        listbulan.add("Oktober");
        listbulan.add("November");
        listbulan.add("Desember");
        ArrayAdapter<String> dataAdapterbulan = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listbulan);
        dataAdapterbulan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bulan.setAdapter(dataAdapterbulan);

        System.out.println("jenis pesanan : "+pesanan.getTipepesan());
        // A null or unrecognised type leaves position 0. The spinner still reports its initial
        // selection to onItemSelected, which saves it again.
        if(pesanan.getTipepesan() == null){
            waktu.setSelection(0);
        }else if(pesanan.getTipepesan().toString().equals("Pesan Sekarang")){
            waktu.setSelection(0);
        }else if(pesanan.getTipepesan().toString().equals("Pesan untuk tanggal")){
            waktu.setSelection(1);
        }else if(pesanan.getTipepesan().toString().equals("Bulanan")){
            waktu.setSelection(2);
        }

        // Maps the stored month name to index 0–11, e.g. "Maret" gives 2; null or an unknown name
        // gives 0 (Januari).
        if(pesanan.getBulan() == null){
            bulan.setSelection(0);
        }else if(pesanan.getBulan().toString().equals("Januari")){
            bulan.setSelection(0);
        }else if(pesanan.getBulan().toString().equals("Februari")){
            bulan.setSelection(1);
        }else if(pesanan.getBulan().toString().equals("Maret")){
            bulan.setSelection(2);
        }else if(pesanan.getBulan().toString().equals("April")){
            bulan.setSelection(3);
        }else if(pesanan.getBulan().toString().equals("Mei")){
            bulan.setSelection(4);
        }else if(pesanan.getBulan().toString().equals("Juni")){
            bulan.setSelection(5);
        }else if(pesanan.getBulan().toString().equals("Juli")){
            bulan.setSelection(6);
        }else if(pesanan.getBulan().toString().equals("Agustus")){
            bulan.setSelection(7);
        }else if(pesanan.getBulan().toString().equals("September")){
            bulan.setSelection(8);
        }else if(pesanan.getBulan().toString().equals("Oktober")){
            bulan.setSelection(9);
        }else if(pesanan.getBulan().toString().equals("November")){
            bulan.setSelection(10);
        }else if(pesanan.getBulan().toString().equals("Desember")){
            bulan.setSelection(11);
        }

        System.out.println("masuk pesan"+pesanan.getTipepesan());

            // These run after the TextWatchers are attached, so setText fires afterTextChanged and
            // copies the same detail text back into the order.
            coorawal.setText(pesanan.getDari());
            coorawaldetail.setText(pesanan.getAwaldetail());
            coorakhir.setText(pesanan.getTujuan());
            coorakhirdetail.setText(pesanan.getAkhirdetail());

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks per field test the same empty case; when both addresses are empty,
                // the start message wins.
                if (coorakhir.getText().toString().equals("") || coorakhir.getText().toString().length() == 0|| coorawal.getText().toString().equals("") || coorawal.getText().toString().length() == 0){
                    if (coorawal.getText().toString().equals("") || coorawal.getText().toString().length() == 0){
                        builder.setTitle("Titik Awal belum diisi");
                        builder.setMessage("Silahkan menentukan posisi Anda");
                    }else{
                        builder.setTitle("Titik tujuan belum diisi");
                        builder.setMessage("Silahkan menentukan tujuan Anda");
                    }
                    // Each click sets a new OK handler on the shared builder and replaces
                    // alertDialog, so hide() acts on the dialog just shown.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.hide();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                }else{
                    // Reached only with both addresses filled: the order is saved, then
                    // DetailPesanan opens with its "order" flag.
                    db.updatepesanan(pesanan);
                    Intent i = new Intent(getApplicationContext(), DetailPesanan.class);
                    Bundle b = new Bundle();
                    b.putString("order","order");
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                }
            }
        });
        // The client is only built here; onMapReady makes the first connection.
        buildGoogleApiClient();

    }
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }
    /**
     * Writes the label, tglwaktu and the order's time, all unpadded: 7 and 3 give "7:3".
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    btntime.setText(hourOfDay+":"+minute);
                    // Uses myCalendar's date, which is today unless a date was picked on this
                    // screen.
                    tglwaktu = sdf2.format(myCalendar.getTime())+" "+hourOfDay+":"+minute+":00";
                    pesanan.setTimepesan(hourOfDay+":"+minute);
                }
            };
    /**
     * Ignores id, so every managed dialog on this screen is this 24-hour time picker.
     */
    protected Dialog onCreateDialog(int id) {
        return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute,
                true);
    }

    protected void updateLabel(){

    }

    @Override
    public void onLocationChanged(Location location) {

    }
    /**
     * Called for both spinners and also for the initial selection after layout. The item text
     * decides the case, e.g. "Maret" from the month spinner matches none of the order types and
     * reaches the month branch. Every call saves the whole order.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        System.out.println(item);
        System.out.println(pesanan.getTipepesan());
        if (item.toString().equals("Pesan Sekarang")){
            pesanan.setTipepesan(item.toString());
            pesantgl.setVisibility(View.GONE);
            pesanbulan.setVisibility(View.GONE);
        }else if (item.toString().equals("Pesan untuk tanggal")){
            pesanan.setTipepesan(item.toString());
            pesantgl.setVisibility(View.VISIBLE);
            pesanbulan.setVisibility(View.GONE);
        }else if (item.toString().equals("Bulanan")){
            pesanan.setTipepesan(item.toString());
            pesantgl.setVisibility(View.GONE);
            pesanbulan.setVisibility(View.VISIBLE);
        }else{
            pesanan.setBulan(item.toString());
        }
        db.updatepesanan(pesanan);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        // Needs the location permission already granted; without it the Maps API throws a
        // SecurityException.
        googleMap.setMyLocationEnabled(true);
        mGoogleApiClient.connect();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The client is connected only while the screen is visible and disconnected in onStop.
        // The first connect waits for the map, in onMapReady.
        if (map != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Disconnecting also ends the location updates requested in onConnected.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley dispatchers, so requests still queued are not sent and responses are
        // not delivered after destroy.
        queue.stop();
        super.onDestroy();
    }


    @Override
    public void onConnected(Bundle arg0) {
        System.out.println("masuk peta siap render");
        // Asks for high-accuracy updates every 1000 ms to this activity. onLocationChanged is
        // empty, so only the last known location below changes the map.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        // Can be null right after connecting, in which case nothing is sent and no marker is
        // drawn.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {

            double lat = mLastLocation.getLatitude();
            double lng = mLastLocation.getLongitude();
            ContentValues values = new ContentValues();
            // Session identity plus the current position; the keys are sent unchanged as the form
            // field names.
            values.put("id", session.id());
            values.put("email", session.email());
            values.put("token", session.token());
            values.put("type","customer");
            values.put("to_orig_lat",lat);
            values.put("to_orig_lon",lng);
            // The endpoint is the session's base URL with "order/get_rider_by_location" appended.
            HttpGetRider(session.url()+"order/get_rider_by_location", values);

            LatLng loc = new LatLng(lat, lng);
            // The client connects only once onMapReady has set map.
            map.addMarker(new MarkerOptions().position(loc).title("Posisi Saya Sekarang"));
            // Zoom level 15 centres the map on the user at street scale.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc,15));


        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }
    /**
     * Posts the values as form parameters. When the reply's "success" reads "true", it adds one
     * blue marker per rider in "data" at rr_lat/rr_lon. Markers are only added, so each new
     * connection draws another set over the old one. Network errors are only logged.
     */
    public void HttpGetRider( String url, final ContentValues datas){
        System.out.println("url kirim : "+url);
        System.out.println("url kirim : "+datas);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        System.out.println("hasil :"+result);

                        try {
                            JSONObject reader = new JSONObject(result);
                            // Compared as text, so both a JSON boolean true and the string "true"
                            // pass; a missing key throws JSONException, caught below.
                            if(reader.get("success").toString().equals("true")) {
                                // getString then parsing accepts "data" either as a JSON array or
                                // as a string holding one.
                                JSONArray objects = new JSONArray(reader.getString("data"));
                                for (int i = 0; i < objects.length(); i++)
                                {
                                    JSONObject jsonObject = objects.getJSONObject(i);
                                    // Coordinates are read as strings and parsed, so numeric or
                                    // quoted values both work.
                                    LatLng loc = new LatLng(Double.parseDouble(jsonObject.getString("rr_lat")),Double.parseDouble(jsonObject.getString("rr_lon")));
                                    map.addMarker(new MarkerOptions().position(loc).title("Sahabat Pengendara").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue1)));
                                    System.out.println("looping driver : " +i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("error voley :"+error);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // Each ContentValues entry becomes a text parameter; the double coordinates are
                // sent in their decimal string form.
                for (String key : datas.keySet()) {
                    params.put(key, datas.getAsString(key).toString());
                }
                return params;
            }

        };
        queue.add(postRequest);
    }
    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    }
}
