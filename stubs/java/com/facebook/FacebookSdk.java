// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): set-up and the login request code.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static final int LOGIN_REQUEST_CODE = 64256;

    public static void sdkInitialize(Context context) {
        // Nothing to set up locally.
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode == LOGIN_REQUEST_CODE;
    }
}
