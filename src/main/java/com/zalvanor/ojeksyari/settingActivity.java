/*
 * Settings screen that shows the stored profile's name, phone and email and swaps the main panel
 * (utama) for a profile panel or a password panel when their labels are tapped. A password change
 * is checked on the device against the password stored by db.getLogin, then posted to
 * auth/changepwds through HttpChngePwd. On success that task saves the new password in the stored
 * login and returns to the main panel. Logout asks for confirmation, marks the stored login with
 * "no", finishes MainActivity and opens login.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class settingActivity extends Activity {
SessionManager session;
DatabaseHelper db;
Profile userprofile;
/**
 * Reused across password attempts; every attempt puts the same eight keys, so each put replaces
 * the previous value and no stale entries remain.
 */
ContentValues values = new ContentValues();
TextView profile,password,logout,hp,nama,email;
EditText pold,p1,p2;
Button savepassword;
LinearLayout dprofile,dpassword,utama;
AlertDialog.Builder builder ;
Dialog alertDialog;
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
     // Reaches MainActivity's static progressBar, so MainActivity must have set it before this
     // screen opens.
     MainActivity.progressBar.setVisibility(View.GONE);
    session = new SessionManager(getApplicationContext());
    db = new DatabaseHelper(getApplicationContext());
    builder = new AlertDialog.Builder(this);
    // The profile read here fills the three text views below through its rc_name, rc_handphone and
    // rc_email fields.
    userprofile = db.getProfile();
    profile = (TextView)findViewById(R.id.profile);
    password = (TextView)findViewById(R.id.password);
    logout = (TextView)findViewById(R.id.logout);
    nama = (TextView)findViewById(R.id.nama);
    hp = (TextView)findViewById(R.id.hp);
    email = (TextView)findViewById(R.id.email);
    pold = (EditText)findViewById(R.id.pold);
    p1 = (EditText)findViewById(R.id.p1);
    p2 = (EditText)findViewById(R.id.p2);
    dprofile = (LinearLayout)findViewById(R.id.dprofile);
    utama = (LinearLayout)findViewById(R.id.utama);
    dpassword = (LinearLayout)findViewById(R.id.dpassword);
    savepassword = (Button)findViewById(R.id.savepassword);
    System.out.println("sss 1");
    nama.setText(userprofile.rc_name.toString());
    System.out.println("sss 2");
    hp.setText(userprofile.rc_handphone.toString());
    email.setText(userprofile.rc_email.toString());
    profile.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            utama.setVisibility(View.GONE);
            dprofile.setVisibility(View.VISIBLE);
        }
    });
    password.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            utama.setVisibility(View.GONE);
            dpassword.setVisibility(View.VISIBLE);
        }
    });
    savepassword.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            System.out.println("berhasil");
            // Both new entries must match, and the old entry must equal the stored password,
            // before any request is made. Two empty new entries match each other, so an empty new
            // password passes as long as the old one is right.
            if(p1.getText().toString().equals(p2.getText().toString())&&pold.getText().toString().equals(db.getLogin().get("password").toString())){
                System.out.println("berhasil 1");
                values.put("id", session.id());
                values.put("email",session.email());
                values.put("token",session.token());
                values.put("phone",db.getLogin().get("phone").toString());
                values.put("pold",pold.getText().toString());
                values.put("p1",p1.getText().toString());
                values.put("p2",p2.getText().toString());
                values.put("type","customer");

                // contentvaluestostring encodes values as the body, which is posted to
                // session.url() followed by auth/changepwds off the main thread.
                new HttpChngePwd().execute(new String[] { session.url()+"auth/changepwds",urlRest.contentvaluestostring(values)});

            }else{
                Toast.makeText(getApplicationContext(),"Silahkan isi dengan benar",Toast.LENGTH_LONG).show();
            }
        }
    });
    logout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // The builder is shared, so its title, message and both buttons are set again on each
            // tap before a new dialog is created.
            builder.setTitle("Perhatian");
            builder.setMessage("Apakah anda akan keluar dari aplikasi ?");
            System.out.println("masuk sini 1");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    System.out.println("masuk sini ?");
                    ContentValues islogin = db.getLogin();
                    // The stored login is rewritten only when getLogin returns entries. Phone,
                    // password and save keep their values, and only the fourth argument becomes
                    // "no".
                    if(islogin.size()>0){
                        db.remember(islogin.get("phone").toString(),islogin.get("password").toString(),islogin.get("save").toString(),"no");
                    }
                    // MainActivity is closed through its static fa reference, so Back from the
                    // login screen cannot return to it.
                    MainActivity.fa.finish();
                    Intent i = new Intent(getApplicationContext(), login.class);
                    startActivity(i);
                    finish();

                }
            });
            System.out.println("masuk sini 2");
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.hide();
                }
            });


            alertDialog = builder.create();
            // Touches outside the dialog are ignored, so it closes through its buttons or Back.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    });

 }
    /**
     * urls[0] is the address and urls[1] the encoded body; the reply is parsed on the main thread.
     */
    private class HttpChngePwd extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return urlRest.excutePost(urls[0],urls[1]);
        }
        @Override
        protected void onPostExecute(String result) {
            System.out.println(result);
            try {
                JSONObject reader = new JSONObject(result);
                if("true".equals(reader.get("success").toString())){

                    // Keeps the stored phone, save and islogin values and replaces only the
                    // password with p1's text, so later old-password checks and logout use the new
                    // one.
                    db.remember(db.getLogin().get("phone").toString(),p1.getText().toString(),db.getLogin().get("save").toString(),db.getLogin().get("islogin").toString());
                    utama.setVisibility(View.VISIBLE);
                    dpassword.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Berhasil",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getApplicationContext(), "Ubah password gagal dilakukan",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed gets the same failure toast as a refused change.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Ubah password gagal dilakukan",Toast.LENGTH_LONG).show();
            }

        }
    }

}
