// Stand-in for Google sign-in (a sign-in service, not rebuilt here): remembers the last account signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public class GoogleSignIn {

    static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Lost on restart; the library keeps it stored.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
