package com.zalvanor.ojeksyari;

import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class login$4 implements Response.Listener<String> {
    final login activity;

    login$4(login activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        try {
            JSONObject reader = new JSONObject(response);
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
                activity.session.createdari("normal");
                Intent i = new Intent(activity.getApplicationContext(), MainActivity.class);
                activity.startActivity(i);
                activity.finish();
            }else{
                Intent i = new Intent(activity.getApplicationContext(), login.class);
                activity.startActivity(i);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
