/*
 * Signs the user in with Google Sign-In and turns the result into a SocialUserAccount for a
 * SocialListener. The constructor builds a sign-in client that asks for an id token for the
 * configured client id. login stores the listener and starts the sign-in screen for result.
 * onActivityResult, which must then be given that activity result, reads the account from the
 * returned intent and reports success or an error to the stored listener. logout signs the client
 * out.
 */
package net.talveren.gamelib.socialkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import net.talveren.gamelib.socialkit.SocialListener;
import net.talveren.gamelib.socialkit.SocialUserAccount;

public class GoogleProvider extends SocialProvider {
    private static final String TAG = GoogleProvider.class.getSimpleName();

    private static final String GOOGLE_CLIENT_ID_KEY = "google_client_id";
    /**
     * Identifies this provider's login result among those SocialKit forwards.
     */
    private static final int REQUEST_CODE = 9001;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Holds only the latest login's listener; an earlier one is never called.
     */
    private SocialListener<SocialUserAccount> mLoginListener = null;

    public GoogleProvider(Context context) {
        // The web client id is read once here, so setConfig must come before addPlatform.
        String clientId = getConfig(context, GOOGLE_CLIENT_ID_KEY);
        // An id token is present in the returned account only when it is requested here.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, options);
    }

    @Override
    public void login(Activity activity, SocialListener<SocialUserAccount> loginListener) {
        mLoginListener = loginListener;
        // The listener is stored before the screen starts, so the later result that arrives
        // through onActivityResult finds it.
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), REQUEST_CODE);
    }

    @Override
    public void logout() {
        mGoogleSignInClient.signOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other providers.
        if (requestCode != REQUEST_CODE) return;

        try {
            // getResult throws ApiException when the intent holds a failed or cancelled sign-in,
            // which sends control to the catch below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // The id token is passed as the access token.
            SocialUserAccount userAccount = new SocialUserAccount(SOCIAL_PLATFORM_GOOGLE, account.getId(), account.getIdToken());
            if (mLoginListener != null) {
                mLoginListener.onSuccess(userAccount);
            }
        } catch (ApiException e) {
            // If no login has set a listener, a failure is dropped, just as a success is above.
            if (mLoginListener == null) return;

            // A cancel gets the fixed suffix ": Cancelled". Any other status appends the exception
            // message after ":" with no space between them.
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                mLoginListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ": Cancelled");
            } else {
                mLoginListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ":" + e.getMessage());
            }
        }
    }
}
