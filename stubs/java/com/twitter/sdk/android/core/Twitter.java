// Stand-in for the Twitter SDK (a sign-in service, not rebuilt): set-up.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {
    public static void initialize(Context context) {
        // Nothing to set up locally.
    }
}
