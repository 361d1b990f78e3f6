/*
 * LINE login through the LINE SDK. The constructor reads the channel id with getConfig and builds
 * a LineApiClient from it. login stores the listener and starts the LINE login activity with
 * REQUEST_CODE. onActivityResult later parses that result and reports success, cancel or error to
 * the stored listener. logout asks the API client to log out on a background AsyncTask.
 */
package net.talveren.gamelib.socialkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import net.talveren.gamelib.socialkit.SocialListener;
import net.talveren.gamelib.socialkit.SocialUserAccount;

public class LINEProvider extends SocialProvider {
    private static final String TAG = LINEProvider.class.getSimpleName();

    private static final String LINE_CHANNEL_ID_KEY = "line_channel_id";
    /**
     * Ties the LINE login activity's result back to this provider. It must differ from the request
     * codes the other providers accept.
     */
    private static final int REQUEST_CODE = 8001;

    private String mChannelId;
    private LineApiClient mLineApiClient;
    /**
     * Kept between login and onActivityResult. A second login before the first result replaces it,
     * so only the newer listener is notified, and it stays set after a result.
     */
    private SocialListener<SocialUserAccount> mLoginListener = null;

    public LINEProvider(Context context) {
        // The lookup order comes from getConfig: a value from setConfig, then a string resource
        // named line_channel_id, then application meta-data.
        mChannelId = getConfig(context, LINE_CHANNEL_ID_KEY);
        mLineApiClient = new LineApiClientBuilder(context, mChannelId).build();
    }

    @Override
    public void login(Activity activity, SocialListener<SocialUserAccount> loginListener) {
        mLoginListener = loginListener;
        Intent loginIntent = LineLoginApi.getLoginIntent(activity.getApplicationContext(), mChannelId);
        activity.startActivityForResult(loginIntent, REQUEST_CODE);
    }

    @Override
    public void logout() {
        // Logout from API server will be done in background.
        AsyncTask<Void, Void, LineApiResponse<?>> task = new AsyncTask<Void, Void, LineApiResponse<?>>() {
            @Override
            protected LineApiResponse<?> doInBackground(Void... voids) {
                // Runs off the main thread because logout contacts the LINE API. The returned
                // response is not inspected, so a failed logout passes unnoticed.
                return mLineApiClient.logout();
            }
        };
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes belong to other providers and are ignored.
        if (requestCode != REQUEST_CODE) return;

        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {
            case SUCCESS:
                // Login successful
                String userId = result.getLineProfile().getUserId();
                // The token string is the raw access token taken from the credential, with no
                // secret attached.
                String accessTokenString = result.getLineCredential().getAccessToken().getAccessToken();

                SocialUserAccount userAccount = new SocialUserAccount(SOCIAL_PLATFORM_LINE, userId, accessTokenString);
                if (mLoginListener != null) {
                    mLoginListener.onSuccess(userAccount);
                }

                break;

            case CANCEL:
                // Login canceled by user
                if (mLoginListener != null) {
                    mLoginListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ": Cancelled");
                }

                break;

            default:
                // Login failed due to other error
                if (mLoginListener != null) {
                    // The error data is turned into text with toString and appended after the
                    // colon.
                    mLoginListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ":" + result.getErrorData().toString());
                }

                break;
        }
    }
}
