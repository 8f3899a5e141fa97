/*
 * Builds an order-entry screen whose draft is a Pesanan object, loaded from DatabaseHelper in
 * onCreate and then changed by every field, picker and spinner listener. Each path that leaves the
 * screen first saves the draft with db.updatepesanan and then finishes, so the next screen, or
 * this one when it is rebuilt, reads the saved state. The address fields open Mapaddress, and the
 * next button opens DetailPesanan once both addresses are filled. A map shows the device position.
 * Its readiness connects the GoogleApiClient, whose onConnected places a marker and posts the
 * coordinates to the server, and each returned rider is drawn as a second kind of marker.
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

public class KurirActivity extends FragmentActivity implements
        AdapterView.OnItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback {

    private LatLng LOCATION_JAKARTA = null;
    int refreshmap = 0;
    Button btndate, btntime;
    Calendar calendar;
    SimpleDateFormat format;
    private int pHour;
    private int pMinute;
    DatabaseHelper db;
    /**
     * The shared draft. It is replaced by the stored one in onCreate, and every listener below
     * reads or writes this object.
     */
    Pesanan pesanan=new Pesanan();
    SessionManager session;
    String myFormat;
    Calendar myCalendar;
    SimpleDateFormat sdf;
    SimpleDateFormat sdf2;
    String myFormat2;
    TimePickerDialog mTimePicker;
    /**
     * Date and time joined as year-month-day, a space, then unpadded hour:minute plus ":00". The
     * date picker writes it, and so does the time picker.
     */
    String tglwaktu;
    private GoogleMap map;
    Spinner waktu,bulan;
    LinearLayout pesanbulan,pesantgl;
    AlertDialog.Builder builder;
    Dialog alertDialog ;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    RequestQueue queue;
    LinearLayout nologin;
    double latPosition, lonPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ojek);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        queue = Volley.newRequestQueue(this);
        // The map loads asynchronously. onMapReady later receives it and starts the location
        // client, so map is null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Dereferences a static progress bar on MainActivity, so that bar must already exist when
        // this screen is created.
        MainActivity.progressBar.setVisibility(View.GONE);

        // One builder serves every alert. Each later use overwrites the title, message and
        // positive button set by an earlier one.
        builder = new AlertDialog.Builder(this);
        // "EEEE" is the full weekday name. With Locale.US the weekday and month are in
        // English, while the spinners use Indonesian.
        myFormat = "EEEE,dd MMMM yyyy";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        myFormat2 = "yyyy-MM-dd";
        // The storage form of the date, zero-padded year-month-day, kept in tglpesan and used in
        // tglwaktu.
        sdf2 = new SimpleDateFormat(myFormat2, Locale.US);

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        System.out.println("cek gps : " + lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        System.out.println("cek gps : " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        // The alert appears if either provider is off, so both GPS and network must be enabled to
        // skip it. Setup continues underneath whichever way it goes.
        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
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
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
        System.out.println("cek gps : keluar");
        this.session = new SessionManager(getApplicationContext());
        System.out.println("masuk");
        db = new DatabaseHelper(getApplicationContext());
        System.out.println("masuk2");
        // Loads the saved draft, and the fields below are prefilled from it. This is how typed
        // values survive the finish() calls that go to Mapaddress and back.
        pesanan=db.getAllpesanan();
        // Time at creation. It seeds the time default and the starting values of both pickers, so
        // the date picker always opens on the creation date, not the last chosen one.
        calendar = Calendar.getInstance();
        final EditText coorawal = (EditText) findViewById(R.id.coorawal);
        final EditText coorawaldetail = (EditText) findViewById(R.id.coorawaldetail);
        final EditText coorakhir = (EditText) findViewById(R.id.coorakhir);
        final EditText coorakhirdetail = (EditText) findViewById(R.id.coorakhirdetail);
        final EditText barang = (EditText) findViewById(R.id.barang);
        btndate = (Button) findViewById(R.id.btndate);
        btntime = (Button) findViewById(R.id.btntime);
        Button btnnext = (Button) findViewById(R.id.next);
        pesantgl = (LinearLayout) findViewById(R.id.pesantgl);
        pesanbulan = (LinearLayout) findViewById(R.id.pesanbulan);
        LinearLayout lbarang = (LinearLayout) findViewById(R.id.lbarang);
        lbarang.setVisibility(View.VISIBLE);
        // Holds the chosen date. It stays at the creation time until the date picker sets it, and
        // the time listener reads its date part.
        myCalendar = Calendar.getInstance();
        // On a picked date this stores three forms: the long label on the button, Date.toString()
        // in datepesan, and year-month-day in tglpesan. tglwaktu takes whatever time text the
        // button shows at that moment.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                btndate.setText(sdf.format(myCalendar.getTime()));
                pesanan.setDatepesan(""+myCalendar.getTime());
                pesanan.setTglpesan(sdf2.format(myCalendar.getTime()));
                tglwaktu=sdf2.format(myCalendar.getTime())+" "+btntime.getText().toString()+":00";

            }
        };
        System.out.println("cetak 1");
        System.out.println(pesanan.getTglpesan());
        System.out.println("cetak 11");
        // A stored date that is empty or shorter than two characters counts as unset and defaults
        // to the creation date. Otherwise the button shows the stored year-month-day text, not the
        // long weekday label the picker writes.
        if (pesanan.getTglpesan().toString().equals("")||pesanan.getTglpesan().toString().length()<2) {
            System.out.println("cetak 2");
            btndate.setText(sdf.format(myCalendar.getTime()));
            pesanan.setTglpesan(sdf2.format(myCalendar.getTime()));
        }else{
            System.out.println("cetak 3");
            btndate.setText(pesanan.getTglpesan());
        }
        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(KurirActivity.this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        System.out.println("cetak 4");
        // The default time is unpadded hour:minute. For example, 9 hours and 5 minutes becomes
        // "9:5", the same shape the time picker writes.
        if (pesanan.getTimepesan().toString().equals("")||pesanan.getTimepesan().toString().length()<2) {
            System.out.println("cetak 5");
            btntime.setText(calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
            pesanan.setTimepesan(calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
        }else{
            System.out.println("cetak 6");
            btntime.setText(pesanan.getTimepesan());
        }
        System.out.println(myCalendar.getTime());
        btntime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                format = new SimpleDateFormat("k:m");
                // These values are read only when onCreateDialog builds the picker. showDialog(1)
                // creates dialog 1 once and reuses it, so later presses get the first picker with
                // its first time.
                pHour = calendar.get(Calendar.HOUR_OF_DAY);
                pMinute = calendar.get(Calendar.MINUTE);
                showDialog(1);
            }
        });
        // Saves the draft before leaving, then finishes. Without the save, detail text typed since
        // the last update would be lost when this activity is rebuilt from the database.
        coorawal.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                db.updatepesanan(pesanan);
                Intent i = new Intent(getApplicationContext(),Mapaddress.class);
                Bundle b=new Bundle();
                b.putString("posisi","awal");
                b.putString("kurir", "yes");
                i.putExtras(b);
                startActivity(i);
                finish();
            }
        });
        // Copies every edit into the draft. The text reaches the database only at the next
        // updatepesanan call.
        coorawaldetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                pesanan.setAwaldetail(editable.toString());
            }
        });
        // Enter here moves focus to coorakhir. Its focus listener then saves the draft and opens
        // the destination picker, so one key press leaves this screen.
        coorawaldetail.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled=false;
                // Checking ACTION_DOWN only means one press of Enter moves focus once rather than
                // twice, on down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    coorawaldetail.clearFocus();
                    coorakhir.requestFocus();
                    handled=true;
                }
                return handled;
            }
        });
        // The same save-then-leave path as the start field, but with posisi set to "akhir" so
        // Mapaddress edits the destination.
        coorakhir.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                db.updatepesanan(pesanan);
                Intent i = new Intent(getApplicationContext(),Mapaddress.class);
                Bundle b=new Bundle();
                b.putString("posisi","akhir");
                b.putString("kurir","yes");
                i.putExtras(b);
                startActivity(i);
                finish();
            }
        });
        // Gaining focus opens the address screen; losing it does nothing.
        coorakhir.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }

                // Reached by focus as well as by tap, for example from the Enter handler on
                // coorawaldetail. Either way the same intent is built as in the click listener.
                db.updatepesanan(pesanan);
                Intent i = new Intent(getApplicationContext(),Mapaddress.class);
                Bundle b=new Bundle();
                b.putString("posisi","akhir");
                b.putString("kurir","yes");
                i.putExtras(b);
                startActivity(i);
                finish();
            }

        });
        // Keeps the destination detail in the draft on every edit, saved with the next
        // updatepesanan.
        coorakhirdetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                pesanan.setAkhirdetail(editable.toString());
            }
        });

        // Puts focus on the spinner, not a text field. coorakhir gaining focus would immediately
        // save and leave the screen.
        findViewById(R.id.waktu).requestFocus();
        waktu = (Spinner) findViewById(R.id.waktu);
        waktu.setOnItemSelectedListener(this);
        // These labels are also the stored tipepesan values. onItemSelected and the restore block
        // below compare against the exact strings, so a change to a label must be made in all
        // three places.
        List<String> list = new ArrayList<String>();
        list.add("Pesan Sekarang");
        list.add("Pesan untuk tanggal");
        list.add("Bulanan");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_waktu, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waktu.setAdapter(dataAdapter);

        bulan = (Spinner) findViewById(R.id.bulan);
        bulan.setOnItemSelectedListener(this);
        // Month names in calendar order, so a month's position is its number minus one. The chosen
        // name is stored as bulan.
        List<String> listbulan = new ArrayList<String>();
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
        ArrayAdapter<String> dataAdapterbulan = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listbulan);
        dataAdapterbulan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bulan.setAdapter(dataAdapterbulan);
        System.out.println("jenis pesanan : "+pesanan.getTipepesan());
        // Restores the saved order type, and any unrecognised value leaves the default first
        // entry. The spinner reports its selection through onItemSelected, which writes the value
        // back and saves the draft.
        if (pesanan.getTipepesan() == null) {
            waktu.setSelection(0);
        } else if (pesanan.getTipepesan().toString().equals("Pesan Sekarang")) {
            waktu.setSelection(0);
        } else if (pesanan.getTipepesan().toString().equals("Pesan untuk tanggal")) {
            waktu.setSelection(1);
        } else if (pesanan.getTipepesan().toString().equals("Bulanan")) {
            waktu.setSelection(2);
        }

        // The same restore for the month. A value not in the list leaves the spinner on its
        // default first entry.
        if (pesanan.getBulan() == null) {
            bulan.setSelection(0);
        } else if (pesanan.getBulan().toString().equals("Januari")) {
            bulan.setSelection(0);
        } else if (pesanan.getBulan().toString().equals("Februari")) {
            bulan.setSelection(1);
        } else if (pesanan.getBulan().toString().equals("Maret")) {
            bulan.setSelection(2);
        } else if (pesanan.getBulan().toString().equals("April")) {
            bulan.setSelection(3);
        } else if (pesanan.getBulan().toString().equals("Mei")) {
            bulan.setSelection(4);
        } else if (pesanan.getBulan().toString().equals("Juni")) {
            bulan.setSelection(5);
        } else if (pesanan.getBulan().toString().equals("Juli")) {
            bulan.setSelection(6);
        } else if (pesanan.getBulan().toString().equals("Agustus")) {
            bulan.setSelection(7);
        } else if (pesanan.getBulan().toString().equals("September")) {
            bulan.setSelection(8);
        } else if (pesanan.getBulan().toString().equals("Oktober")) {
            bulan.setSelection(9);
        } else if (pesanan.getBulan().toString().equals("November")) {
            bulan.setSelection(10);
        } else if (pesanan.getBulan().toString().equals("Desember")) {
            bulan.setSelection(11);
        }

        System.out.println("masuk pesan" + pesanan.getTipepesan());


        // The detail text watchers are already attached, so setting these fields copies the same
        // values straight back into the draft.
        coorawal.setText(pesanan.getDari());
        coorawaldetail.setText(pesanan.getAwaldetail());
        coorakhir.setText(pesanan.getTujuan());
        coorakhirdetail.setText(pesanan.getAkhirdetail());
        barang.setText(pesanan.getbarang());
        btnnext.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                // Both addresses must be non-empty. The start is checked first, so with both
                // missing the alert asks for the start point.
                if (coorakhir.getText().toString().equals("") || coorakhir.getText().toString().length() == 0 ||
                        coorawal.getText().toString().equals("") || coorawal.getText().toString().length() == 0 ) {
                    if (coorawal.getText().toString().equals("") || coorawal.getText().toString().length() == 0) {
                        builder.setTitle("Titik Awal belum diisi");
                        builder.setMessage("Silahkan menentukan posisi Anda");
                    } else {
                        builder.setTitle("Titik tujuan belum diisi");
                        builder.setMessage("Silahkan menentukan tujuan Anda");
                    }
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Refers to the field at click time, which by then holds the dialog
                            // created just below.
                            alertDialog.hide();
                        }

                    });
                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    // The goods text has no watcher and is copied into the draft only here, right
                    // before the final save and the move to DetailPesanan.
                    pesanan.setbarang(barang.getText().toString());
                    db.updatepesanan(pesanan);
                    Intent i = new Intent(getApplicationContext(), DetailPesanan.class);
                    Bundle b=new Bundle();
                    b.putString("order","kurir");
                    i.putExtras(b);
                    startActivity(i);
                    finish();
                }
            }
        });
        // The client must exist before onMapReady calls connect(), and it is built here at the end
        // of setup.
        buildGoogleApiClient();
    }
    /**
     * Registers only the location API, with this activity receiving the connect and failure
     * callbacks.
     */
    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute,
                true);
    }

    /**
     * Writes unpadded text. For example, 14 and 5 give "14:5" on the button and the draft, and the
     * date part of myCalendar plus " 14:5:00" in tglwaktu.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            btntime.setText(hourOfDay+":"+minute);
            tglwaktu=sdf2.format(myCalendar.getTime())+" "+hourOfDay+":"+minute+":00";
            pesanan.setTimepesan(hourOfDay+":"+minute);
        }
    };

    protected void updateLabel() {}


    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String item = adapterView.getItemAtPosition(i).toString(); // selected item
        System.out.println(item);
        System.out.println(pesanan.getTipepesan());
        if(item.toString().equals("Pesan Sekarang")){
            pesanan.setTipepesan(item.toString());
            pesantgl.setVisibility(View.GONE);
            pesanbulan.setVisibility(View.GONE);
        }else if(item.toString().equals("Pesan untuk tanggal")){
            pesanan.setTipepesan(item.toString());
            pesantgl.setVisibility(View.VISIBLE);
            pesanbulan.setVisibility(View.GONE);
        }else if(item.toString().equals("Bulanan")){
            pesanan.setTipepesan(item.toString());
            pesantgl.setVisibility(View.GONE);
            pesanbulan.setVisibility(View.VISIBLE);
        }else{
            pesanan.setBulan(item.toString());
        }
        db.updatepesanan(pesanan);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMyLocationEnabled(true);
        mGoogleApiClient.connect();
    }
    protected void onStart() {
        super.onStart();
        // connect() here is paired with disconnect() in onStop, so location updates run only while
        // the screen is visible. The first connect waits for the map, in onMapReady.
        if (map != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Pairs with connect() in onStart and onMapReady, stopping location updates while the
        // screen is hidden.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue, so a response still pending may never arrive.
        queue.stop();
        super.onDestroy();
    }
    @Override
    public void onConnected(Bundle bundle) {
        System.out.println("masuk peta siap render");
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null){
            double lat=mLastLocation.getLatitude();
            double lng=mLastLocation.getLongitude();
            ContentValues values=new ContentValues();
            // The form fields sent to the server: session identity and token, a fixed type of
            // "customer", and the current coordinates.
            values.put("id",session.id());
            values.put("email",session.email());
            values.put("token", session.token());
            values.put("type","customer");
            values.put("to_orig_lat",lat);
            values.put("to_orig_lon",lng);
            // The endpoint is the session base URL with "order/get_rider_by_location" appended.
            HttpGetRider(session.url()+"order/get_rider_by_location",values);


            LatLng loc=new LatLng(lat,lng);
            map.addMarker(new MarkerOptions().position(loc).title("Posisi Saya Sekarang"));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(loc,15));
        }
    }
    @Override
    public void onConnectionSuspended(int i) {

    }
    /**
     * Posts the given values as form parameters through the shared queue. The response is handled
     * on the main thread, where riders are added as markers on map.
     */
    public void HttpGetRider(String url, final ContentValues datas) {
        System.out.println("url kirim : "+url);
        System.out.println("url kirim : "+datas);
        StringRequest postRequest = new StringRequest(Request.Method.POST,url,

                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String result) {
                        System.out.println("hasil :"+result);
                        try {
                            JSONObject reader = new JSONObject(result);
                            // Compares the text form, so both a JSON boolean true and the string
                            // "true" count as success.
                            if(reader.get("success").toString().equals("true")) {
                                // Reading data with getString and parsing it again accepts both a
                                // real array and a string that contains one.
                                JSONArray objects = new JSONArray(reader.getString("data"));
                                for (int i = 0; i < objects.length(); i++)
                                {
                                    JSONObject jsonObject = objects.getJSONObject(i);
                                    // Coordinates arrive as strings and are parsed to doubles.
                                    // Each rider adds a marker, and old markers are never removed,
                                    // so every successful response adds to the map.
                                    LatLng loc=new LatLng(Double.parseDouble(jsonObject.getString("rr_lat")),Double.parseDouble(jsonObject.getString("rr_lon")));
                                    map.addMarker(new MarkerOptions().position(loc).title("Sahabat Pengendara").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_blue1)));
                                    System.out.println("looping driver : "+i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Network and server errors are only logged, so the map simply shows no
                        // riders.
                        System.out.println("error voley :"+error);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams()
            {
                // Volley takes form parameters as strings, so each value, including the double
                // coordinates, is sent as its text form.
                Map<String, String>  params = new HashMap<String, String>();
                for (String key : datas.keySet()) {
                    params.put(key, datas.getAsString(key).toString());
                }
                return params;
            }
        };
        queue.add(postRequest);

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }



}
