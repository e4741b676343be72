// Stand-in for Google sign-in (a sign-in service, not rebuilt here): reads the sign-in screen's result, whose
// Intent carries the signed-in account's e-mail as the extra "email".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) return new GoogleSignInResult(null);
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount(email);
        return new GoogleSignInResult(GoogleSignIn.lastSignedInAccount);
    }
}
