/*
 * Shows one stored order and confirms it with the server through Volley POST requests. On create
 * it reads the order from the local database, shows its pickup, destination and order type, and
 * posts the order fields to the "getprice" endpoint. The price reply writes distance and total
 * back into the shared pesanan object, fills the price views and only then enables the button. The
 * button then posts to one of six create endpoints, chosen by the "order" extra and the order
 * type. On success it opens History and finishes; on failure it lets the user try again.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPesanan  extends Activity{
	DatabaseHelper db;	
	SessionManager session;
	/**
	 * Replaced in onCreate by the database row. The price reply overwrites its jarak and harga,
	 * and the create requests read them back, so the server's figures are the ones submitted.
	 */
	Pesanan pesanan = new Pesanan();
	Setting setting = new Setting();
	RequestQueue queue;
	ProgressBar progressBar;
	/**
	 * Stays disabled until a price reply with success "true" arrives.
	 */
	Button next;
	Spinner waktu;
	TextView tipe, tipenya, jarak, harga,hargaadmin,total;
	/**
	 * Intent extras. The "order" string is both a URL path segment and the switch between the
	 * courier flow ("kurir") and the ride flow (anything else).
	 */
	Bundle b;
	
	/**
	 * Currency formatter built in onCreate with a custom symbol and separators.
	 */
	DecimalFormat kursIndonesia;
	DecimalFormatSymbols formatRp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailpesanan);
		
		queue = Volley.newRequestQueue(this);
		// Keeps the soft keyboard closed, because this screen only displays and confirms.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		session = new SessionManager(getApplicationContext());
		b = getIntent().getExtras();
		/* convert to indonesia money */
		kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
		// These symbols replace the default locale's, so grouping uses '.' and decimals use ','.
		formatRp = new DecimalFormatSymbols();
		 
		formatRp.setCurrencySymbol("Rp.");
		formatRp.setMonetaryDecimalSeparator(',');
		formatRp.setGroupingSeparator('.');
		kursIndonesia.setDecimalFormatSymbols(formatRp);
		/* convert to indonesia end */

		db = new DatabaseHelper(getApplicationContext());
		TextView coorawal 		= (TextView) findViewById(R.id.coorawal);
		TextView coorawaldetail = (TextView) findViewById(R.id.coorawaldetail);
		TextView coorakhir 		= (TextView) findViewById(R.id.coorakhir);
		TextView coorakhirdetail= (TextView) findViewById(R.id.coorakhirdetail);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tipe 		= (TextView) findViewById(R.id.tipe);
		tipenya 	= (TextView) findViewById(R.id.tipenya);
		jarak 		= (TextView) findViewById(R.id.jarak);
		harga 		= (TextView) findViewById(R.id.harga);
		hargaadmin 	= (TextView) findViewById(R.id.hargaadmin);
		total 		= (TextView) findViewById(R.id.total);
		
		// Stays visible until a price reply or error is handled.
		progressBar.setVisibility(View.VISIBLE);
		pesanan = db.getAllpesanan();
		coorawal.setText(pesanan.getDari());
		coorawaldetail.setText(pesanan.getAwaldetail());
		coorakhir.setText(pesanan.getTujuan());
		coorakhirdetail.setText(pesanan.getAkhirdetail());
		
		tipe.setText(pesanan.getTipepesan());
		
		
		// Only three type strings are handled: the immediate type hides the extra line, the dated
		// type shows date and time, and the monthly type shows the month. Any other string leaves
		// the view as laid out.
		if(pesanan.getTipepesan().toString().equals("Pesan Sekarang"))
			tipenya.setVisibility(View.GONE);
		else if(pesanan.getTipepesan().toString().equals("Pesan untuk tanggal"))
			tipenya.setText(pesanan.getTglpesan() +" "+pesanan.getTimepesan());
		else if(pesanan.getTipepesan().toString().equals("Bulanan"))
			tipenya.setText(pesanan.getBulan());
		
		setting = db.getAllsetting();
		// The price request body holds the create fields except "bulan" and "to_barang". getParams
		// turns each key into a form parameter.
		ContentValues values = new ContentValues();
		values.put("id", session.id());
		values.put("email", session.email());
		values.put("token", session.token());
		values.put("type", "customer");
		values.put("to_rc_id", session.id());
		values.put("to_orig_lat", pesanan.getAwallat());
		values.put("to_orig_lon", pesanan.getAwallon());
		values.put("to_orig_street", pesanan.getDari());
		values.put("to_orig_desc", pesanan.getAwaldetail());
		values.put("to_dest_lat", pesanan.getAkhirlat());
		values.put("to_dest_lon", pesanan.getAkhirlon());
		values.put("to_dest_street", pesanan.getTujuan());
		values.put("to_dest_desc", pesanan.getAkhirdetail());
		values.put("to_jarak", pesanan.getJarak());
		values.put("to_harga", pesanan.getHarga());
		values.put("to_time_order", pesanan.getHarga());
		// The URL is plain concatenation with no separator added, so order "kurir" gives the
		// session base followed by "kurir/getprice".
		HttpCekJarak(session.url()+b.getString("order")+"/getprice", values);
		
		next = (Button) findViewById(R.id.next);
		// Enabled again only by a successful price reply.
		next.setEnabled(false);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				progressBar.setVisibility(View.VISIBLE);
				// Disabled again while the request is in flight, so a double tap does not create
				// two orders. It is re-enabled when the order fails: success other than "true", a
				// bad reply or a network error.
				next.setEnabled(false);
				
				ContentValues values = new ContentValues();
				values.put("id", session.id());
				values.put("email", session.email());
				values.put("token", session.token());
				values.put("type", "customer");
				values.put("to_rc_id", session.id());
				values.put("to_orig_lat", pesanan.getAwallat());
				values.put("to_orig_lon", pesanan.getAwallon());
				values.put("to_orig_street", pesanan.getDari());
				values.put("to_orig_desc", pesanan.getAwaldetail());
				values.put("to_dest_lat", pesanan.getAkhirlat());
				values.put("to_dest_lon", pesanan.getAkhirlon());
				values.put("to_dest_street", pesanan.getTujuan());
				values.put("to_dest_desc", pesanan.getAkhirdetail());
				values.put("to_jarak", pesanan.getJarak());
				values.put("to_harga", pesanan.getHarga());
				// Date and time are joined by a space, and seconds are appended, so time "08:30"
				// is sent as "08:30:00". This is sent for every order type.
				values.put("to_time_order", pesanan.getTglpesan() +" "+pesanan.getTimepesan()+":00");
				// The month is sent for every type, not only for monthly orders.
				values.put("bulan", pesanan.getBulan());
				
				
				 // Courier orders go to createkurir, createkurirtgl or createkurirbulan, and ride
				 // orders go to createorder, createordertgl or createorderbulan. If the type
				 // matches none of the three strings, nothing is sent, the spinner stays visible
				 // and the button stays disabled.
				 if(b.getString("order").toString().equals("kurir")){
					 // The goods type is added only for courier orders.
					 values.put("to_barang", pesanan.getbarang());
					 if(pesanan.getTipepesan().toString().equals("Pesan Sekarang")){
						 HttpCreateOrder(session.url()+b.getString("order")+"/createkurir", values);
					 }
					 else if(pesanan.getTipepesan().toString().equals("Pesan untuk tanggal")){
						 HttpCreateTgl(session.url()+b.getString("order")+"/createkurirtgl", values);
					 }
					 else if(pesanan.getTipepesan().toString().equals("Bulanan")){
						 HttpCreateBulanan(session.url()+b.getString("order")+"/createkurirbulan", values );
					 }
				 }else{
					 if(pesanan.getTipepesan().toString().equals("Pesan Sekarang")){
						 HttpCreateOrder(session.url()+b.getString("order")+"/createorder", values);
					 }
					 else if(pesanan.getTipepesan().toString().equals("Pesan untuk tanggal")){
						 HttpCreateTgl(session.url()+b.getString("order")+"/createordertgl", values);
					 }
					 else if(pesanan.getTipepesan().toString().equals("Bulanan")){
						 HttpCreateBulanan(session.url()+b.getString("order")+"/createorderbulan", values );
					 }
				 }
				
			}
		});
		
		// Courier orders hide the admin fee section and show the goods type instead.
		if(b.getString("order").toString().equals("kurir")){
			LinearLayout adminpesanan = (LinearLayout) findViewById(R.id.adminpesanan);
			adminpesanan.setVisibility(View.GONE);
			LinearLayout detailbarang = (LinearLayout) findViewById(R.id.detailbarang);
			detailbarang.setVisibility(View.VISIBLE);
			TextView barang 		= (TextView) findViewById(R.id.barang);
			barang.setText("Jenis barang : "+pesanan.getbarang().toString());
		}
		
		
	}

	@Override
	public void onBackPressed(){
		Intent i;
		if(b.getString("order").toString().equals("kurir"))
			i = new Intent(getApplicationContext(),KurirActivity.class);
		else
			i = new Intent(getApplicationContext(),OjekActivity.class);
		
		startActivity(i);
		finish();
	}
	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers, so requests still queued are not sent once the activity
		// is gone.
		queue.stop();
		super.onDestroy();
	}
	/**
	 * Posts datas as form fields. On success "true" it reads the "data" object. "jarak" and
	 * "total" go into pesanan, and "jarak", "admin", "estimasi" and "total" go into their views.
	 * pesanan's harga is set to the total, not the estimate, so the later create request sends the
	 * total as to_harga.
	 */
	public void HttpCekJarak(String urls,final ContentValues datas) {
		System.out.println(urls);
		System.out.println(datas);
		StringRequest postRequest = new StringRequest(Request.Method.POST, urls,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {						
								JSONObject reader = new JSONObject(result);
								// The spinner is hidden on any reply, also on a network error or bad
								// JSON; the button stays disabled unless the price came.
								progressBar.setVisibility(View.GONE);
								// Comparing the string form accepts both a JSON boolean true and
								// the string "true". A missing "success" key throws JSONException
								// and lands in the catch.
								if(reader.get("success").toString().equals("true")){
									// Parsing the string form of "data" works whether the server
									// sends a nested object or a JSON-encoded string.
									JSONObject data = new JSONObject(reader.get("data").toString());
									pesanan.setJarak(data.get("jarak").toString());
									pesanan.setHarga(data.get("total").toString());
									jarak.setText(data.get("jarak").toString());
									hargaadmin.setText(data.get("admin").toString());
									harga.setText(data.get("estimasi").toString());
									total.setText(data.get("total").toString());
									next.setEnabled(true);									
								}
								
								
						} catch (JSONException e) {
							// Also reached when any of the four data keys is missing, after some
							// views may already be set.
							e.printStackTrace();
							progressBar.setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("error voley :" + error);
						progressBar.setVisibility(View.GONE);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// Volley calls this when it builds the body. Each value goes through getAsString,
				// so every value in datas must be non-null, or toString throws.
				Map<String, String> params = new HashMap<String,String>();
				for(String key : datas.keySet()){
	                System.out.println(key);
					params.put(key, datas.getAsString(key).toString());
	            }
				
				return params;
			}

		};

		queue.add(postRequest);
	}	
	/**
	 * Creates an immediate order. The three create methods share one contract: success "true"
	 * opens History and finishes, and any other outcome hides the spinner and re-enables the
	 * button. This one also logs the URL, the data and the reply.
	 */
	public void HttpCreateOrder(String urls,final ContentValues datas) {
		System.out.println(urls);
		System.out.println("datanya : "+datas);
		StringRequest postRequest = new StringRequest(Request.Method.POST, urls,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						System.out.println("hasil : "+result);
						try {						
								JSONObject reader = new JSONObject(result);
									if(reader.get("success").toString().equals("true")){
										// Only the in-memory order is reset here; the database row
										// is not touched by this method.
										pesanan = new Pesanan() ;
										Intent i = new Intent(getApplicationContext(),History.class);
										startActivity(i);
										finish(); 
									}else{
										 progressBar.setVisibility(View.GONE);
										 next.setEnabled(true);
									}
								
								
						} catch (JSONException e) {
							e.printStackTrace();
							progressBar.setVisibility(View.GONE);
							next.setEnabled(true);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure hides the spinner and lets the user try again.
						System.out.println("error voley :" + error);
						progressBar.setVisibility(View.GONE);
						next.setEnabled(true);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String,String>();
				for(String key : datas.keySet()){
	                System.out.println(key);
					params.put(key, datas.getAsString(key).toString());
	            }
				
				return params;
			}

		};

		queue.add(postRequest);
	}
	/**
	 * Creates a dated order with the same reply handling as HttpCreateOrder, without the console
	 * logging.
	 */
	public void HttpCreateTgl(String urls,final ContentValues datas) {
		StringRequest postRequest = new StringRequest(Request.Method.POST, urls,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {						
								JSONObject reader = new JSONObject(result);
								// A false success, a missing key and bad JSON all leave the user
								// on this screen with the button usable again.
								if(reader.get("success").toString().equals("true")){
									pesanan = new Pesanan() ;
									Intent i = new Intent(getApplicationContext(),History.class);
									startActivity(i);
									finish(); 
								}else{
									 progressBar.setVisibility(View.GONE);
									 next.setEnabled(true);
								}
								
								
						} catch (JSONException e) {
							e.printStackTrace();
							progressBar.setVisibility(View.GONE);
							next.setEnabled(true);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("error voley :" + error);
						progressBar.setVisibility(View.GONE);
						next.setEnabled(true);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String,String>();
				for(String key : datas.keySet()){
					params.put(key, datas.getAsString(key).toString());
	            }
				
				return params;
			}

		};

		queue.add(postRequest);
	}
	/**
	 * Creates a monthly order and handles the reply the same way as the other two create methods.
	 */
	public void HttpCreateBulanan(String url,final ContentValues datas) {
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {						
								JSONObject reader = new JSONObject(result);
								// On success the month order is done, and History replaces this
								// screen so back does not return here.
								if(reader.get("success").toString().equals("true")){
									pesanan = new Pesanan() ;
									Intent i = new Intent(getApplicationContext(),History.class);
									startActivity(i);
									finish(); 
								}else{
									progressBar.setVisibility(View.GONE);
									next.setEnabled(true);
								}
								
								
						} catch (JSONException e) {
							e.printStackTrace();
							progressBar.setVisibility(View.GONE);
							next.setEnabled(true);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("error voley :" + error);
						progressBar.setVisibility(View.GONE);
						next.setEnabled(true);
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// Builds the same form parameters as the other requests from the ContentValues
				// captured when the button was tapped.
				Map<String, String> params = new HashMap<String,String>();
				for(String key : datas.keySet()){
	                
					params.put(key, datas.getAsString(key).toString());
	            }
				
				return params;
			}

		};

		queue.add(postRequest);
	}
	
	
}
