// Stand-in for the Twitter SDK (a sign-in service, not rebuilt): a logged-in user and its token.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final TwitterAuthToken authToken;

    public TwitterSession(long userId, TwitterAuthToken authToken) {
        this.userId = userId;
        this.authToken = authToken;
    }

    public long getUserId() {
        return userId;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
