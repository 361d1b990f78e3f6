// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the profile of a logged-in user.
package com.linecorp.linesdk;

public class LineProfile {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
