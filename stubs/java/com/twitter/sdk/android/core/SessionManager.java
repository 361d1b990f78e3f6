// Stand-in for the Twitter SDK (a sign-in service, not rebuilt): keeps the active session.
package com.twitter.sdk.android.core;

import android.util.Log;

public class SessionManager {
    private TwitterSession activeSession;

    public void setActiveSession(TwitterSession session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        if (activeSession != null) {
            Log.i("TwitterCore", "cleared session of " + activeSession.getUserId());
        }
        activeSession = null;
    }
}
