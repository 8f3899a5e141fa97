/*
 * Shows a chat that, unlike Chat, takes no ids from the intent and hides the spid view of the
 * shared chat layout. onCreate posts the session credentials to chat/getchatpic and appends the
 * returned history to chat. The send button posts the text as pc[...] fields to a trx/c_chat/add
 * path one level above session.url(). customer_chat socket events append to the same list.
 * Whichever of HttpChat or onSocketEvent first finds chat empty builds the Lazychatcs adapter, and
 * after that the list is only notified.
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

public class ChatCs extends Activity implements  SocketAdapter.SocketListener   {
    /**
     * Static, like listview and progressBar, so the values set by the last ChatCs created stay
     * reachable after that screen is gone; HttpChat and onSocketEvent either replace this adapter
     * or notify it.
     */
    static Lazychatcs adapter;
    Runnable runnable;
    final Handler handler = new Handler();
    DatabaseHelper db;
    RequestQueue queue;
    static ListView listview;
    public static int maxid = 0;
   	String cl_id = "0";
    String rrid = "0";
   	
    Button btnChat;
	TextView nama;
    TextView nopol;
    TextView hp;
    public ImageLoader imageLoader;
	TextView txtcomment;
    ImageView poto;
    static ProgressBar progressBar;
    static String rr_name="";
	SessionManager session;
    ContentValues values = new ContentValues();
    ArrayList<JSONObject> chat =new ArrayList<JSONObject>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
        session = new SessionManager(getApplicationContext());
        queue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(getApplicationContext());
        // Hidden here but not in Chat, which inflates the same layout.
        findViewById(R.id.spid).setVisibility(View.GONE);
        
        
        
        // Reset because the field is static and may hold a value left by an earlier screen.
        maxid = 0;
	    progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listview = (ListView) findViewById(R.id.listview);
        btnChat =(Button) findViewById(R.id.btnSend);
    	txtcomment =(TextView) findViewById(R.id.txtcomment);
        nama =(TextView) findViewById(R.id.nama);
        nopol =(TextView) findViewById(R.id.nopol);
        hp =(TextView) findViewById(R.id.hp);
        poto =(ImageView) findViewById(R.id.poto);
                // Only the credential fields and maxid go to chat/getchatpic; no conversation id
                // is sent.
                values.put("id", session.id());
                values.put("email", session.email());
                values.put("token", session.token());
                values.put("type", "customer");
                values.put("maxid", maxid);
                
                HttpChat(session.url()+"chat/getchatpic",values);
				btnChat.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(txtcomment.getText().toString().length() > 0) {
						    progressBar.setVisibility(View.VISIBLE);
							btnChat.setEnabled(false);
							// The send adds these keys to the shared values, so every later
							// request also carries them. cc_pic_id and rc_gcmid are stored as the
							// int 0 and posted as "0".
							values.put("pc[cc_sender]", "customer");
							values.put("pc[cc_rc_id]", session.id());
							values.put("pc[cc_pic_id]", 0);
		                    values.put("rc_gcmid", 0);
		                    values.put("pc[cc_text]", txtcomment.getText().toString());
		                	values.put("maxid", maxid);
		                	// The path climbs one level from session.url(), so sending uses a
		                	// different endpoint from the history load.
		                	HttpInsertChat(session.url()+"../trx/c_chat/add",values);
		                	txtcomment.setText("");
						}
					}
				});


        mSocketAdapter = new SocketAdapter(this);
        try {
            if (mSocketAdapter.soketnya()) {
                mSocketAdapter.setnullsoket();
            }
            // This activity, passed as listener to SocketAdapter, receives the socket callbacks
            // below; a malformed address only prints and leaves the screen without live messages.
            mSocketAdapter.connect(session.ip() + ":8800");
        } catch (MalformedURLException e1) {
            System.out.println("");
        }
      }
      @Override
		public void onBackPressed() {
    	  	// The socket is released and the field set to null before the handler is cleared, so
    	  	// onDestroy then skips its own release.
    	  	mSocketAdapter.setnullsoket();
    	  	mSocketAdapter = null;
          	handler.removeCallbacksAndMessages(null);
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
    private SocketAdapter mSocketAdapter = null;

    @Override
    public void onSocketEvent(io.socket.SocketIO socket, String event, Object... args) {
        // Other events are ignored. For customer_chat, args must have at least two entries, and
        // the second must stringify to a JSON object.
        if(event.toString().equals("customer_chat")){
            try {
            	
                JSONObject reader = new JSONObject(args[1].toString());
                chat.add(reader);
                // A live message may come before any history, so the list gets its adapter here then.
                if (listview.getAdapter() == null) {
                    adapter = new Lazychatcs(ChatCs.this, chat);
                    listview.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                listview.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Appends the returned items to chat. If chat already held messages, the adapter is assumed to
     * exist and is notified; otherwise a new Lazychatcs over chat is set on the list. Example: a
     * socket message arrives first (chat size 1, adapter built in onSocketEvent), then a history
     * of 3 comes back: the 3 are appended after it and the adapter is notified, giving 4 rows with
     * the live message first.
     */
    public void HttpChat(String url, final ContentValues datas){
    	StringRequest postRequest = new StringRequest(Request.Method.POST, url,
			    new Response.Listener<String>() {
			            @Override
			            public void onResponse(String result) {
			                try {
				            	JSONObject reader = new JSONObject(result);
				    			// A success other than "true" leaves chat untouched; a missing key
				    			// throws JSONException, which is caught below. Either way the
				    			// progress bar is hidden.
				    			if("true".equals(reader.get("success").toString())){
				    				JSONArray objects = new JSONArray(reader.getString("data"));
					                if(objects.length()>0){
					         	
					                	if(chat.size() > 0){
					                		for(int i=0;i<objects.length();i++){
								        		chat.add(objects.getJSONObject(i));
					                		}
					                		adapter.notifyDataSetChanged();
					                	}else{
					                		for(int i=0;i<objects.length();i++){
								        		chat.add(objects.getJSONObject(i));
								        	}
					                		adapter = new Lazychatcs(ChatCs.this, chat);
						                    listview.setAdapter(adapter);
					                	}
					                	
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
			    // Every value in datas must be non-null, because toString is called on what
			    // getAsString returns.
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
     * Fills the header from the first item of data only; an empty array or an error leaves the
     * header as laid out, and a missing key stops at that field.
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
				                    	// The avatar URL climbs two levels from session.url() to
				                    	// assets/img/avatar and ends in the rr_avatar file name.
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
  				    	params.put(key, datas.getAsString(key).toString());
  	        		}
  			        
  			        return params;
  			    }
  			};
  			queue.add(postRequest);
    }
      /**
       * On either a reply or an error, the send button is re-enabled and the progress bar hidden.
       * The reply body is not read, so the list only changes through a socket event or a later
       * history load.
       */
      public void HttpInsertChat(String url, final ContentValues datas) {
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
  }
