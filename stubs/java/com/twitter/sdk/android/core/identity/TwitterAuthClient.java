// Stand-in for the Twitter SDK (a sign-in service, not rebuilt): starts the authorize screen and turns its result into a session.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";
    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    /**
     * A null activity or callback is not checked here, unlike the Twitter SDK, whose authorize
     * throws IllegalArgumentException for either.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        String error = data == null ? null : data.getStringExtra("error");
        String userId = data == null ? null : data.getStringExtra("user_id");
        if (error != null) {
            callback.failure(new TwitterException(error));
        } else if (userId != null) {
            TwitterAuthToken authToken = new TwitterAuthToken(data.getStringExtra("access_token"), data.getStringExtra("token_secret"));
            TwitterSession session = new TwitterSession(Long.parseLong(userId), authToken);
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorize cancelled"));
        }
    }
}
