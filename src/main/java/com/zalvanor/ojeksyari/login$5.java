package com.zalvanor.ojeksyari;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class login$5 implements Response.ErrorListener {
    final login activity;

    login$5(login activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError error) {
        System.out.println("error voley :"+error);
    }
}
