// Stand-in for Google Sign-In (a sign-in service, not rebuilt): makes the client and reads the sign-in result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    static GoogleSignInAccount signedInAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String error = data == null ? null : data.getStringExtra("error");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (error != null) {
            return Task.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED, error));
        }
        if (userId == null) {
            return Task.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        // Kept only in memory here; the real library stores the last signed-in account across
        // restarts.
        signedInAccount = new GoogleSignInAccount(userId, data.getStringExtra("access_token"));
        return Task.forResult(signedInAccount);
    }
}
