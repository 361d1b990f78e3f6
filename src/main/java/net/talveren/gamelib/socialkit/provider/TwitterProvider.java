/*
 * Twitter login through the Twitter Kit SDK. The constructor initializes Twitter and creates a
 * TwitterAuthClient. login calls authorize, and its callback fires once onActivityResult passes
 * the auth activity's result to that client. On success the listener gets a SocialUserAccount
 * whose token joins the OAuth token and secret. logout clears only the locally stored session.
 */
package net.talveren.gamelib.socialkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import net.talveren.gamelib.socialkit.SocialListener;
import net.talveren.gamelib.socialkit.SocialUserAccount;

public class TwitterProvider extends SocialProvider {
    private static final String TAG = TwitterProvider.class.getSimpleName();

    private TwitterAuthClient mTwitterAuthClient;

    public TwitterProvider(Context context) {
        Twitter.initialize(context);
        mTwitterAuthClient = new TwitterAuthClient();
    }

    @Override
    public void login(Activity activity, final SocialListener<SocialUserAccount> finalListener) {
        // The callback runs only after onActivityResult forwards the matching result to
        // mTwitterAuthClient.
        mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                // The numeric user id becomes a decimal string, so 12345L becomes "12345".
                String userId = Long.toString(session.getUserId());
                TwitterAuthToken authToken = session.getAuthToken();
                // Token and secret are packed into one string. For example, token "abc" and secret
                // "xyz" give "abc,xyz", which a receiver splits at the comma to recover both.
                String accessToken = authToken.token + "," + authToken.secret;

                SocialUserAccount userAccount = new SocialUserAccount(SOCIAL_PLATFORM_TWITTER, userId, accessToken);
                if (finalListener != null) {
                    finalListener.onSuccess(userAccount);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                if (finalListener != null) {
                    finalListener.onError(ERROR_CODE_LOGIN_FAILED, ERROR_MESSAGE_LOGIN_FAILED + ":" + exception.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 140 go to the Twitter auth client.
        if (requestCode == 140) {
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void logout() {
        // Clears only the session stored on the device. No request is sent to Twitter.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }
}
