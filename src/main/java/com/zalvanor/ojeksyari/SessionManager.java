package com.zalvanor.ojeksyari;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in customer's id, email and token, and where the app was opened from ("normal"
 * or "gcm"), in SharedPreferences. An unset value reads as "". The server addresses come from the
 * string resources server_url and server_ip.
 */
public class SessionManager {

    /**
     * Name of the preferences file. Renaming it loses every stored session.
     */
    private static final String PREF_NAME = "ojesy";

    SharedPreferences pref;
    Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createid(String id) {
        // commit() writes before returning, so a read right after, even through another
        // SessionManager, sees the value. Each create call commits on its own.
        pref.edit().putString("id", id).commit();
    }

    public void createemail(String email) {
        pref.edit().putString("email", email).commit();
    }

    public void createtoken(String token) {
        pref.edit().putString("token", token).commit();
    }

    public void createdari(String dari) {
        pref.edit().putString("dari", dari).commit();
    }

    public String id() {
        // Gives "" when unset, so requests then go out with an empty id.
        return pref.getString("id", "");
    }

    public String email() {
        return pref.getString("email", "");
    }

    public String token() {
        return pref.getString("token", "");
    }

    public String dari() {
        return pref.getString("dari", "");
    }

    /**
     * Callers append paths such as "chat/getlist" without a leading slash, so server_url has to
     * end with one.
     */
    public String url() {
        return context.getString(R.string.server_url);
    }

    public String ip() {
        return context.getString(R.string.server_ip);
    }
}
