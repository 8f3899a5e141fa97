package com.zalvanor.ojeksyari;

import android.content.ContentValues;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class login$6 extends StringRequest {
    final login activity;
    final ContentValues datas;

    login$6(login activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, ContentValues values) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        datas = values;
    }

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
