/*
 * Builds the home screen, binding each service button to the screen it opens and loading the
 * customer's chat list. The list request is a form of the session's id, email and token, posted by
 * HttpGetList on a background thread through urlRest. Its reply is parsed back on the main thread
 * into JSON objects for LazyChatList. The static progressBar and fa are set in onCreate, so they
 * refer to the most recently created home screen.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home screen: a button for each service and the customer's conversations with riders.
 */
public class MainActivity extends Activity {
    /**
     * Static, so the screens opened from here can hide it once they show.
     */
    static ProgressBar progressBar;
    /**
     * This screen, finished on logout.
     */
    static Activity fa;
    SessionManager session;
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reassigned on every create, so the static always names the newest instance.
        fa = this;
        session = new SessionManager(getApplicationContext());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listview = (ListView) findViewById(R.id.listview);

        open(R.id.ojek, OjekActivity.class, true);
        open(R.id.kurir, KurirActivity.class, true);
        open(R.id.history, History.class, true);
        open(R.id.deposit, deposit.class, true);
        // The customer-service chat passes false, so the shared spinner stays hidden when that
        // screen opens.
        open(R.id.chatcs, ChatCs.class, false);
        open(R.id.setting, settingActivity.class, true);

        ContentValues values = new ContentValues();
        values.put("id", session.id());
        values.put("email", session.email());
        values.put("token", session.token());
        values.put("type", "customer");
        // The values become a URL-encoded form body; the list is filled later, when onPostExecute
        // runs on the main thread.
        new HttpGetList().execute(session.url() + "chat/getlist", urlRest.contentvaluestostring(values));
    }

    /**
     * The button opens its screen; a screen that hides the progress bar gets it shown first.
     */
    private void open(int button, final Class<?> screen, final boolean showProgress) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    private class HttpGetList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // A failed request gives "", which the JSONObject constructor rejects with a
            // JSONException, so the list is simply left empty.
            return urlRest.excutePost(urls[0], urls[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject reader = new JSONObject(result);
                // Compared as text, so both a boolean true and the string "true" pass. A missing
                // key throws and is caught below.
                if ("true".equals(reader.get("success").toString())) {
                    // Read as a string and parsed again, which accepts both an embedded array and
                    // a JSON string holding one.
                    JSONArray objects = new JSONArray(reader.getString("data"));
                    ArrayList<JSONObject> chat = new ArrayList<JSONObject>();
                    for (int i = 0; i < objects.length(); i++) {
                        chat.add(objects.getJSONObject(i));
                    }
                    // Each reply sets a new adapter, replacing whatever list was shown.
                    listview.setAdapter(new LazyChatList(MainActivity.this, chat));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
