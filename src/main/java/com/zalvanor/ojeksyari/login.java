/*
 * Shows an upgrade dialog when the activity is created; its save button and the screen's login
 * button both open the store listing. Registration, Google sign-in and login replies are handled
 * by nested types that reach the activity's package-private fields through their activity
 * reference. RegisterClickListener validates the form, turns on remember, keeps the typed password
 * in passwordbaru and starts HttpReg. HttpReg posts the form off the main thread and, on success,
 * writes the returned profile to db and the id, email and token to session before opening
 * MainActivity. LoginRequest sends ContentValues as form parameters, and LoginResponseListener
 * handles its reply the same way and also calls createdari.
 */
package com.zalvanor.ojeksyari;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class login extends AppCompatActivity  {
    private static final int PROFILE_PIC_SIZE = 400;
    private static final int RC_SIGN_IN = 0;
    Button btnSignIn;
    ProgressBar progressBar;
    SessionManager session;
    DatabaseHelper db;
    CheckBox  remember;
    ContentValues values = new ContentValues();
    /**
     * Password typed in the register form, kept so HttpReg can pass it to db.remember after the
     * reply arrives; the reply's rc_password goes only into the Profile.
     */
    String passwordbaru;
    EditText password,phone;
    RequestQueue queue;
    private ConnectionResult mConnectionResult;
    private GoogleApiClient mGoogleApiClient;
    private boolean mIntentInProgress;
    private boolean mSignInClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // The dialog uses the register layout, but only its save button is bound here, and it is
        // shown every time onCreate runs.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.register);
        dialog.setTitle("Upgrade");

        // Both the dialog button and the login button send the user to the store page
        Button save = (Button) dialog.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market: URI opens the store app; when no activity handles it,
                // ActivityNotFoundException is thrown and the https page is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ojesy.ojesy")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ojesy.ojesy")));
                }

            }
        });
        dialog.show();

        this.btnSignIn =(Button) findViewById(R.id.btnLogin);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step attempt as the dialog button: store app first, web page when
                // nothing handles market:.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ojesy.ojesy")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ojesy.ojesy")));
                }

            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu has no entries.
        return true;
    }

    // Sign-in is closed off by the upgrade prompt, so the result is taken and not used.
    void handleSignInResult(GoogleSignInResult result) {
    }


    /**
     * Posts urls[1] as the body to the address in urls[0] through urlRest.excutePost on a
     * background thread, then reads the registration reply on the main thread.
     */
    class HttpReg extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return urlRest.excutePost(urls[0],urls[1]);
        }
        @Override
        protected void onPostExecute(String result) {
             try {
                JSONObject reader = new JSONObject(result);
                 // success is compared as text, so both a JSON boolean true and the string "true"
                 // pass.
                 if("true".equals(reader.get("success").toString())){
                     // data holds a JSON array encoded as a string; only element 0 is read. An
                     // empty array or any missing key throws JSONException, which the catch below
                     // only prints.
                     JSONObject jsonObject = new JSONArray(reader.getString("data")).getJSONObject(0);
                     // RegisterClickListener checks remember before starting this task, so a
                     // registration started there saves the returned phone and passwordbaru with
                     // both flags set to "yes"; otherwise the no-argument db.remember() is called.
                     if(remember.isChecked()==true){
                         db.remember(jsonObject.getString("rc_handphone"),passwordbaru.toString(),"yes","yes");
                     }else{
                         db.remember();
                     }
                     Profile profile = new Profile();
                     profile.setRc_id(jsonObject.getString("rc_id"));
                     profile.setToken(jsonObject.getString("token"));
                     profile.setRc_name(jsonObject.getString("rc_name"));
                     profile.setRc_handphone(jsonObject.getString("rc_handphone"));
                     profile.setRc_email(jsonObject.getString("rc_email"));
                     profile.setRc_password(jsonObject.getString("rc_password"));
                     profile.setRc_credit(jsonObject.getString("rc_credit"));
                     profile.setRc_gcmid(jsonObject.getString("rc_gcmid"));
                     profile.setRc_img(jsonObject.getString("rc_img"));
                     db.createpesanan();
                     db.createprofile();

                     db.updateprofile(profile);

                     // Only id, email and token go into session here; unlike
                     // LoginResponseListener, no createdari value is stored.
                     session.createid(jsonObject.getString("rc_id"));
                     session.createemail(jsonObject.getString("rc_email"));
                     session.createtoken(jsonObject.getString("token"));
                     Intent i = new Intent(getApplicationContext(), MainActivity.class);
                     startActivity(i);
                     // finish removes this screen, so Back from MainActivity does not return to
                     // it.
                     finish();

                 }else{
                     // On a refused registration the progress bar is hidden and the button is
                     // re-enabled so the user can try again, and the server's msg text is shown.
                     progressBar.setVisibility(View.GONE);
                     btnSignIn.setEnabled(true);
                     Toast.makeText(getApplicationContext(), reader.get("msg").toString(),Toast.LENGTH_SHORT).show();
                 }
             } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The register form's save button: posts the form to auth/reg when every field is filled.
     */
    static class RegisterClickListener implements View.OnClickListener {
        final login activity;
        final EditText nama;
        final EditText email;
        final EditText phone;
        final EditText password;

        RegisterClickListener(login activity, EditText nama, EditText email, EditText phone, EditText password) {
            this.activity = activity;
            this.nama = nama;
            this.email = email;
            this.phone = phone;
            this.password = password;
        }

        public void onClick(View v) {
            // Each field only has to be non-empty; nothing is trimmed, so input made only of
            // spaces passes.
            if(nama.getText().toString().length()>0&&email.getText().toString().length()>0&&phone.getText().toString().length()>0&&password.getText().toString().length()>0){
                activity.progressBar.setVisibility(View.VISIBLE);
                // A local ContentValues separate from the activity's values field, so every click
                // builds a fresh body.
                ContentValues values       = new ContentValues();
                values.put("nama",nama.getText().toString());
                values.put("email",email.getText().toString());
                values.put("phone",phone.getText().toString());
                values.put("password",password.getText().toString());
                // Turning remember on makes HttpReg save the phone and password when the
                // registration succeeds.
                activity.remember.setChecked(true);
                activity.passwordbaru = password.getText().toString();
                // The address is session.url() followed by auth/reg; contentvaluestostring turns
                // the four values into the body string that HttpReg receives as urls[1].
                activity.new HttpReg().execute(new String[] { activity.session.url()+"auth/reg",urlRest.contentvaluestostring(values)});

            }else{
                // When a field is empty only a long toast is shown and no request is sent.
                Toast.makeText(activity.getApplicationContext(),"Silahkan isi data dengan lengkap dan benar",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes the register form's dialog.
     */
    static class DismissClickListener implements View.OnClickListener {
        final login activity;
        final Dialog dialog;

        DismissClickListener(login activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Passes a Google sign-in result on to the activity's handleSignInResult.
     */
    static class SignInResultCallback implements ResultCallback<GoogleSignInResult> {
        final login activity;

        SignInResultCallback(login activity) {
            this.activity = activity;
        }

        public void onResult(GoogleSignInResult googleSignInResult) {
            activity.handleSignInResult(googleSignInResult);
        }
    }

    /**
     * A login reply: stores the profile and the session and opens MainActivity, or opens the login
     * screen again.
     */
    static class LoginResponseListener implements Response.Listener<String> {
        final login activity;

        LoginResponseListener(login activity) {
            this.activity = activity;
        }

        public void onResponse(String response) {
            try {
                JSONObject reader = new JSONObject(response);
                // Same text comparison as in HttpReg, so a boolean true and the string "true" are
                // both accepted.
                if("true".equals(reader.get("success").toString())){
                    JSONObject jsonObject = new JSONArray(reader.getString("data")).getJSONObject(0);
                    Profile profile = new Profile();
                    profile.setRc_id(jsonObject.getString("rc_id"));
                    profile.setToken(jsonObject.getString("token"));
                    profile.setRc_name(jsonObject.getString("rc_name"));
                    profile.setRc_handphone(jsonObject.getString("rc_handphone"));
                    profile.setRc_email(jsonObject.getString("rc_email"));
                    profile.setRc_password(jsonObject.getString("rc_password"));
                    profile.setRc_credit(jsonObject.getString("rc_credit"));
                    profile.setRc_gcmid(jsonObject.getString("rc_gcmid"));
                    profile.setRc_img(jsonObject.getString("rc_img"));

                    activity.db.createpesanan();
                    activity.db.createprofile();
                    activity.db.updateprofile(profile);

                    activity.session.createid(jsonObject.getString("rc_id"));
                    activity.session.createemail(jsonObject.getString("rc_email"));
                    activity.session.createtoken(jsonObject.getString("token"));
                    // createdari stores "normal", a step that HttpReg does not take.
                    activity.session.createdari("normal");
                    Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                    activity.startActivity(i);
                    activity.finish();
                }else{
                    // A non-success reply starts a new login screen and finishes this one, so
                    // onCreate runs again and the upgrade dialog reappears.
                    Intent i = new Intent(activity.getApplicationContext(), login.class);
                    activity.startActivity(i);
                    activity.finish();
                }
            } catch (JSONException e) {
                // Malformed JSON, a missing key or an empty data array only print the trace; no
                // screen change happens.
                e.printStackTrace();
            }

        }
    }

    static class LoginErrorListener implements Response.ErrorListener {
        final login activity;

        LoginErrorListener(login activity) {
            this.activity = activity;
        }

        public void onErrorResponse(VolleyError error) {
            // Volley errors are only printed to standard output; nothing on screen changes.
            System.out.println("error voley :"+error);
        }
    }

    /**
     * A POST that sends each of the given values as a form parameter.
     */
    static class LoginRequest extends StringRequest {
        final login activity;
        final ContentValues datas;

        /**
         * method, url and both listeners go straight to StringRequest; values is kept as a
         * reference and read only when Volley asks for the params.
         */
        LoginRequest(login activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, ContentValues values) {
            super(method, url, listener, errorListener);
            this.activity = activity;
            datas = values;
        }

        /**
         * The map is rebuilt from datas on each call, so values put into that ContentValues after
         * construction are still sent. Each entry is read with getAsString.
         */
        protected Map<String, String> getParams() {
            Map<String,String> params = new HashMap<String,String>();
            Iterator<String> templatesKey = datas.keySet().iterator();
            while(templatesKey.hasNext()){
                String key = templatesKey.next();
                params.put(key, datas.getAsString(key).toString());
            }
            return params;
        }
    }

   }
