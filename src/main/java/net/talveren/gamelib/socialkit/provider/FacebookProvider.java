/*
 * Facebook login through the Facebook Android SDK. The constructor initializes the SDK and creates
 * a CallbackManager. login registers a callback on the LoginManager singleton and starts a
 * read-permission login. The login activity's result reaches the callback only after
 * onActivityResult passes it to that CallbackManager. On success the listener gets a
 * SocialUserAccount with the Facebook user id and token string; cancel and error both report
 * ERROR_CODE_LOGIN_FAILED.
 */
package net.talveren.gamelib.socialkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import net.talveren.gamelib.socialkit.SocialListener;
import net.talveren.gamelib.socialkit.SocialUserAccount;

public class FacebookProvider extends SocialProvider {
    private static final String TAG = FacebookProvider.class.getSimpleName();

    private CallbackManager mCallbackManager;

    public FacebookProvider(Context context) {
        FacebookSdk.sdkInitialize(context);
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void login(Activity activity, final SocialListener<SocialUserAccount> finalListener) {
        // The callback is registered on every login call and fires only after onActivityResult
        // forwards the result to mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                SocialUserAccount userAccount = new SocialUserAccount(SOCIAL_PLATFORM_FACEBOOK, accessToken.getUserId(), accessToken.getToken());

                if (finalListener != null) {
                    finalListener.onSuccess(userAccount);
                }
            }

            @Override
            public void onCancel() {
                if (finalListener != null) {
                    // Cancel is reported as a failure, with ": Cancelled" appended to the base
                    // message.
                    finalListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ": Cancelled");
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (finalListener != null) {
                    finalListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ":" + error.getMessage());
                }
            }
        });
        // Only public_profile is requested, so the token obtained carries just that read
        // permission.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    @Override
    public void logout() {
        // With no current token there is nothing to revoke, so logout returns without touching the
        // local login state.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        // Deleting /me/permissions revokes the app's permissions for this user on Facebook's side.
        // The local logOut runs in the completion callback whatever the response is, so it happens
        // even if the request fails.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results from other providers' activities, since SocialKit forwards every result
        // to every provider.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
