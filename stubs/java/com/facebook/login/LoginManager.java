// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): starts the login screen and turns its result into a callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.Collections;

public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static LoginManager instance;

    private Collection<String> pendingPermissions = Collections.emptySet();

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(FacebookSdk.LOGIN_REQUEST_CODE, (resultCode, data) -> finishLogin(data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        pendingPermissions = permissions;
        activity.startActivityForResult(new Intent(ACTION_LOGIN), FacebookSdk.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            Log.i("FacebookSdk", "logged out " + current.getUserId());
        }
        // The real SDK's logOut also clears the current profile; this stub clears only the token.
        AccessToken.setCurrentAccessToken(null);
    }

    private void finishLogin(Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra("error");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (userId != null) {
            // The requested permissions are taken as all granted, unlike the real SDK, which
            // reports granted and declined permissions separately.
            AccessToken accessToken = new AccessToken(data.getStringExtra("access_token"), userId, pendingPermissions);
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        } else {
            callback.onCancel();
        }
    }
}
