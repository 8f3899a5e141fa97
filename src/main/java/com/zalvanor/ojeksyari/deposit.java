/*
 * Loads and lists the customer's deposit. onCreate hides the spinner MainActivity showed before
 * opening this screen, then posts the session's id, email, token and type to deposit/getdeposit.
 * HttpGetDeposit always hides this screen's own spinner, even when the reply is rejected. It then
 * parses the data array into JSON objects for Lazydeposit, which also fills the static saldo
 * field. A failed request, a non-true success or bad JSON leaves the list empty.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The customer's deposit: the balance and the transactions, newest first.
 */
public class deposit extends Activity {
    /**
     * Static, so Lazydeposit can set the balance from the first row.
     */
    static TextView saldo;
    SessionManager session;
    ListView listview;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit);
        // Needs MainActivity to have been created first, since progressBar is a static set in its
        // onCreate.
        MainActivity.progressBar.setVisibility(View.GONE);
        session = new SessionManager(getApplicationContext());
        // Reassigned on every create, so the static refers to the newest deposit screen.
        saldo = (TextView) findViewById(R.id.saldo);
        listview = (ListView) findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        ContentValues values = new ContentValues();
        values.put("id", session.id());
        values.put("email", session.email());
        values.put("token", session.token());
        values.put("type", "customer");
        new HttpGetDeposit().execute(session.url() + "deposit/getdeposit", urlRest.contentvaluestostring(values));
    }

    private class HttpGetDeposit extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return urlRest.excutePost(urls[0], urls[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before parsing, so a failed or rejected reply still clears the spinner.
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject reader = new JSONObject(result);
                // Compared as text, so a boolean true and the string "true" both pass.
                if ("true".equals(reader.get("success").toString())) {
                    JSONArray objects = new JSONArray(reader.getString("data"));
                    ArrayList<JSONObject> depositnya = new ArrayList<JSONObject>();
                    for (int i = 0; i < objects.length(); i++) {
                        depositnya.add(objects.getJSONObject(i));
                    }
                    // Rows keep the order the server sent them in.
                    listview.setAdapter(new Lazydeposit(deposit.this, depositnya));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
