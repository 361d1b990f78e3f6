// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the outcome of a login or an API call.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, INTERNAL_ERROR
}
