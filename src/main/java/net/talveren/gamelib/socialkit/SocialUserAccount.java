package net.talveren.gamelib.socialkit;

/**
 * The account a login gives: the platform id, the user id on that platform and its access token.
 * Native code reads the fields through JNI.
 */
public class SocialUserAccount {
    private final int mPlatform;
    private final String mUserId;
    private final String mAccessToken;

    public SocialUserAccount(int platform, String userId, String accessToken) {
        mPlatform = platform;
        mUserId = userId;
        mAccessToken = accessToken;
    }
}
