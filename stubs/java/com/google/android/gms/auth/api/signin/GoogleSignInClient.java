// Stand-in for Google Sign-In (a sign-in service, not rebuilt): gives the sign-in intent and signs out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("server_client_id", options.serverClientId);
    }

    public void signOut() {
        if (GoogleSignIn.signedInAccount != null) {
            Log.i("GoogleSignIn", "signed out " + GoogleSignIn.signedInAccount.getId());
        }
        GoogleSignIn.signedInAccount = null;
    }
}
