package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the login screen and closes.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher does nothing itself. finish() keeps it out of the back stack.
        startActivity(new Intent(getApplicationContext(), login.class));
        finish();
    }
}
