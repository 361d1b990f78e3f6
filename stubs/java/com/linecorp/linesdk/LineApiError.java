// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the error of a failed login or API call.
package com.linecorp.linesdk;

public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
