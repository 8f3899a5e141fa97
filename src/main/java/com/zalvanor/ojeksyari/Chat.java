/*
 * Shows one chat conversation, taking the conversation id (cl_id) and the other party's id (rrid)
 * from the launching intent. onCreate fills the shared values map with session credentials and
 * these ids, then posts it twice: to chat/getsp to fill the header views and to chat/getchat to
 * load the history into chat. The send button posts the typed text to chat/insert. Live messages
 * arrive as customer_chat socket events and are appended to the same chat list that backs the
 * Lazychat adapter. Back and onDestroy both release the socket, and onDestroy also stops the
 * request queue.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chat extends Activity implements  SocketAdapter.SocketListener   {
    Lazychat adapter;
    Runnable runnable;
    final Handler handler = new Handler();
    DatabaseHelper db;
    RequestQueue queue;
    ListView listview;
    /**
     * Static, so it outlives this screen; every request built from values sends it under the maxid
     * key.
     */
    public static int maxid = 0;
   	String cl_id;
    String rrid;
    static String rr_name="";
    Button btnChat;
	TextView nama;
    TextView nopol;
    TextView hp;
    public ImageLoader imageLoader;
	TextView txtcomment;
    ImageView poto;
    static ProgressBar progressBar;
	SessionManager session;
    /**
     * One map shared by every request from this screen: onCreate fills the credential and id
     * fields, and each send adds c_sender, c_text and the current maxid to it, so later requests
     * also carry every earlier key.
     */
    ContentValues values = new ContentValues();
    /**
     * Backing list for the adapter; history responses and socket events both append to it, and it
     * is the only copy of the messages shown.
     */
    ArrayList<JSONObject> chat =new ArrayList<JSONObject>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
        session = new SessionManager(getApplicationContext());
        queue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(getApplicationContext());
        
        // The launching intent must carry extras holding cl_id and rrid; without extras, b is null
        // and onCreate fails here.
        Bundle b = getIntent().getExtras();
        cl_id = b.getString("cl_id");
        rrid = b.getString("rrid");
        
        // Reset because the field is static and may still hold a value left by an earlier chat
        // screen.
        maxid = 0;
	    progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listview = (ListView) findViewById(R.id.listview);
        btnChat =(Button) findViewById(R.id.btnSend);
    	txtcomment =(TextView) findViewById(R.id.txtcomment);
        nama =(TextView) findViewById(R.id.nama);
        nopol =(TextView) findViewById(R.id.nopol);
        hp =(TextView) findViewById(R.id.hp);
        poto =(ImageView) findViewById(R.id.poto);
        System.out.println("masuk 5");
                values.put("id", session.id());
                System.out.println("masuk 51");

                values.put("email", session.email());
                values.put("token", session.token());
                values.put("type", "customer");
                 System.out.println("masuk 52");

                values.put("cl_rr_id", rrid);
                 System.out.println("masuk 53");

                values.put("cl_id", cl_id);
                values.put("cl_rc_id", session.id());
                // maxid is stored as the int 0 and posted as the string "0", because getParams
                // reads every value through getAsString.
                values.put("maxid", maxid);
                System.out.println("masuk 3");
                // Both requests are queued with the same values object, and Volley calls getParams
                // only when it sends each request, so what gets posted is whatever the map holds
                // at that moment.
                HttpgetSP(session.url()+"chat/getsp", values);
                
                HttpChat(session.url()+"chat/getchat",values);
                System.out.println("masuk 4");

				btnChat.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Empty input sends nothing; otherwise the button stays disabled and the
						// progress bar stays shown until HttpInsertChat gets a reply or an error.
						if(txtcomment.getText().toString().length() > 0) {
						    progressBar.setVisibility(View.VISIBLE);
							btnChat.setEnabled(false);
							values.put("cl_id", cl_id);
		                    values.put("c_sender", "customer");
		                    values.put("c_text", txtcomment.getText().toString());
		                	values.put("maxid", maxid);
		                	// The field is cleared as soon as the request is queued, before the
		                	// server answers. chat is not changed here, so the message only shows
		                	// once it arrives through onSocketEvent or a history load.
		                	HttpInsertChat(session.url()+"chat/insert",values);
		                	txtcomment.setText("");
						}
					}
				});


        mSocketAdapter = new SocketAdapter(this);
        try {
            if (mSocketAdapter.soketnya()) {
                mSocketAdapter.setnullsoket();
            }
            // This activity was passed to SocketAdapter as its SocketListener, which is how the
            // socket callbacks below are reached; the address is session.ip() with port 8800
            // appended.
            mSocketAdapter.connect(session.ip() + ":8800");
            System.out.println("mulai konek");
        } catch (MalformedURLException e1) {
            System.out.println("");
        }
      }
      @Override
		public void onBackPressed() {
		   // Pending handler callbacks are dropped first so that none of them run after the screen
		   // finishes.
		   handler.removeCallbacksAndMessages(null);
           mSocketAdapter.setnullsoket();
           mSocketAdapter=null;
		   // Only when session.dari() is "gcm" is MainActivity started; otherwise finish() returns
		   // to whatever screen lies below.
		   if(session.dari().toString().equals("gcm")){
		   	Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
		   }
		   finish();
	    }
      @Override
      protected void onDestroy() {
          // Leaving other than by Back releases the socket here; the queue ends with the screen.
          if (mSocketAdapter != null) {
              mSocketAdapter.setnullsoket();
          }
          queue.stop();
          super.onDestroy();
      }
      
      /**
       * Loads the chat history and appends every returned item to chat. The adapter is created
       * only when data is non-empty. The progress bar is hidden once the request ends, also on a
       * bad reply or a network error.
       */
      public void HttpChat(String url, final ContentValues datas){
  		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
			    new Response.Listener<String>() {
			            @Override
			            public void onResponse(String result) {
			                try {
				            	JSONObject reader = new JSONObject(result);
				    			// success is compared in string form, so a boolean true and the
				    			// string "true" both pass. A missing success or data key throws
				    			// JSONException, which the catch below handles.
				    			if("true".equals(reader.get("success").toString())){
				    				JSONArray objects = new JSONArray(reader.getString("data"));
					                if(objects.length()>0){
					                	for(int i=0;i<objects.length();i++){
					                		chat.add(objects.getJSONObject(i));
					                	}
				                		// Each non-empty response makes a new adapter over the
				                		// same list.
				                		adapter = new Lazychat(Chat.this, chat);
					                    listview.setAdapter(adapter);
					                	listview.setVisibility(View.VISIBLE);
					                }
				                }
				                progressBar.setVisibility(View.GONE);
				            } catch (JSONException e) {
				                e.printStackTrace();
				                progressBar.setVisibility(View.GONE);
				            }
			            }
			    },
				    	new Response.ErrorListener() {
				            @Override
				            public void onErrorResponse(VolleyError error) {
				                System.out.println("error voley :"+error);
				                progressBar.setVisibility(View.GONE);
				            }
				        }
			    ) {
			    @Override
			    protected Map<String, String> getParams() {
			        // Copies every key of datas into the form fields. Each value must be non-null,
			        // because toString is called on what getAsString returns.
			        Map<String, String> params = new HashMap<String, String>();
			        
			        Set<String> keys = datas.keySet();
				    for (String key : keys) {
				    	params.put(key, datas.getAsString(key).toString());
	        		}
			        return params;
			    }
			};
			queue.add(postRequest);
  	}
      /**
       * Fetches the header details and uses only the first item of data. An empty array, a success
       * other than "true", or a network error leaves the header as laid out; a missing key stops
       * at that field, and any views filled before it keep their new values.
       */
      public void HttpgetSP(String url, final ContentValues datas){
    		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
  			    new Response.Listener<String>() {
  			            @Override
  			            public void onResponse(String result) {
  			                try {
  				            	JSONObject reader = new JSONObject(result);
  				    			if("true".equals(reader.get("success").toString())){
  				    				JSONArray objects = new JSONArray(reader.getString("data"));
  					                if(objects.length()>0){
				                    	// The avatar URL is session.url() followed by a path that
				                    	// climbs two levels to assets/img/avatar, ending in the
				                    	// rr_avatar file name.
				                    	imageLoader.DisplayImage(session.url()+"../../assets/img/avatar/"+objects.getJSONObject(0).getString("rr_avatar"),poto);
				                    	nama.setText(objects.getJSONObject(0).getString("rr_name"));
				                        hp.setText(objects.getJSONObject(0).getString("rr_handphone"));
				                        nopol.setText(objects.getJSONObject(0).getString("rr_plat_no"));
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
  			    protected Map<String, String> getParams() {
  			     
  			        Map<String, String> params = new HashMap<String, String>();
  			        
  			        Set<String> keys = datas.keySet();
  				    for (String key : keys) {
  				    	System.out.println(key);
  				    	params.put(key, datas.getAsString(key).toString());
  	        		}
  			        
  			        return params;
  			    }
  			};
  			queue.add(postRequest);
      }
      /**
       * Posts a new message. On either a reply or an error it re-enables the send button and hides
       * the progress bar. The reply body is not read, so a refusal from the server looks the same
       * here as success.
       */
      public void HttpInsertChat(String url, final ContentValues datas){
    		System.out.println("url : "+url);
    		System.out.println("url : "+datas);
    		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
  			    new Response.Listener<String>() {
  			            @Override
  			            public void onResponse(String result) {
  				            
  				            btnChat.setEnabled(true);
  				            progressBar.setVisibility(View.GONE);
  			            }
  			    },
  				    	new Response.ErrorListener() {
  				            @Override
  				            public void onErrorResponse(VolleyError error) {
  				                System.out.println("error voley :"+error);
  				                btnChat.setEnabled(true);
  				                progressBar.setVisibility(View.GONE);
  				                
  				            }
  				        }
  			    ) {
  			    @Override
  			    protected Map<String, String> getParams() {
  			     
  			        Map<String, String> params = new HashMap<String, String>();
  			        
  			        Set<String> keys = datas.keySet();
  				    for (String key : keys) {
  				    	params.put(key, datas.getAsString(key).toString());
  	        		}
  			        
  			        return params;
  			    }
  			};
  			queue.add(postRequest);
      }
      /**
       * Posts datas as form fields in the same way as the methods above, does nothing with the
       * reply, and only prints errors.
       */
      public void contoh(String url, final ContentValues datas){
		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
			    new Response.Listener<String>() {
			            @Override
			            public void onResponse(String result) {
				            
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
			    protected Map<String, String> getParams() {
			     
			        Map<String, String> params = new HashMap<String, String>();
			        
			        Set<String> keys = datas.keySet();
				    for (String key : keys) {
				    	params.put(key, datas.getAsString(key).toString());
	        		}
			        
			        return params;
			    }
			};
			queue.add(postRequest);
     }
	@Override
	public void onSocketConnected(io.socket.SocketIO socket) {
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
    /**
     * Created in onCreate and set to null by onBackPressed, which is why onDestroy checks it
     * before use.
     */
    private SocketAdapter mSocketAdapter = null;

    @Override
    public void onSocketEvent(io.socket.SocketIO socket, String event, Object... args) {
        System.out.println("berhasil : "+event);
		// args[1] is read before the event name is checked, so every event must bring at least two
		// arguments or this line throws.
		System.out.println(args[1].toString());
        // Other event names are only printed; for customer_chat, the second argument's string form
        // must be a JSON object.
        if(event.toString().equals("customer_chat")){
            try {
                JSONObject reader = new JSONObject(args[1].toString());
                chat.add(reader);
                System.out.println("berhasil proses");
                // A live message may come before any history, so the list gets its adapter here then.
                if (listview.getAdapter() == null) {
                    adapter = new Lazychat(Chat.this, chat);
                    listview.setAdapter(adapter);
                }
                // The list was changed in place, so the adapter only needs notifying; this also
                // covers an adapter that HttpChat built over the same list.
                adapter.notifyDataSetChanged();
                listview.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	}
