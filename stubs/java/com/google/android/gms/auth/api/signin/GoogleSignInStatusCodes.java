// Stand-in for Google Sign-In (a sign-in service, not rebuilt): the status codes of a failed sign-in.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
}
