// Stand-in for the LINE SDK (a sign-in service, not rebuilt): keeps each channel's logged-in token and revokes it on logout.
package com.linecorp.linesdk.api;

import android.util.Log;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LineApiClient {
    private static final Map<String, LineAccessToken> loggedInTokens = Collections.synchronizedMap(new HashMap<>());

    private final String channelId;

    LineApiClient(String channelId) {
        this.channelId = channelId;
    }

    public static void keepToken(String channelId, LineAccessToken accessToken) {
        loggedInTokens.put(channelId, accessToken);
    }

    public LineApiResponse<?> logout() {
        // Logout only drops the locally kept token; the real SDK also revokes it on the LINE
        // server.
        if (loggedInTokens.remove(channelId) == null) {
            return new LineApiResponse<Void>(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("not logged in"));
        }
        Log.i("LineSdk", "logged out " + channelId);
        return new LineApiResponse<Void>(LineApiResponseCode.SUCCESS, null);
    }
}
