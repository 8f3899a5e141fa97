package com.zalvanor.ojeksyari;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

class login$3 implements ResultCallback<GoogleSignInResult>{
    final login activity;

    login$3(login activity) {
        this.activity = activity;
    }

    public void onResult(GoogleSignInResult googleSignInResult) {
        activity.handleSignInResult(googleSignInResult);
    }
}
