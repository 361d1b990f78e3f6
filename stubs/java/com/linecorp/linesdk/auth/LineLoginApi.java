// Stand-in for the LINE SDK (a sign-in service, not rebuilt): builds the login intent and reads the login result.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.api.LineApiClient;

public final class LineLoginApi {
    private static final String ACTION_LOGIN = "com.linecorp.linesdk.LOGIN";

    private static String loginChannelId;

    public static Intent getLoginIntent(Context context, String channelId) {
        loginChannelId = channelId;
        return new Intent(ACTION_LOGIN).putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String error = intent == null ? null : intent.getStringExtra("error");
        String userId = intent == null ? null : intent.getStringExtra("user_id");
        if (error != null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError(error));
        }
        if (userId == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null);
        }
        LineAccessToken accessToken = new LineAccessToken(intent.getStringExtra("access_token"));
        // Kept only in memory for logout, unlike the real SDK, which stores the token on the
        // device.
        LineApiClient.keepToken(loginChannelId, accessToken);
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile(userId), new LineCredential(accessToken), null);
    }
}
