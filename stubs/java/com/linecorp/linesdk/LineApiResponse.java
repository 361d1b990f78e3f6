// Stand-in for the LINE SDK (a sign-in service, not rebuilt): the response of an API call, success or error.
package com.linecorp.linesdk;

public class LineApiResponse<R> {
    private final LineApiResponseCode responseCode;
    private final LineApiError errorData;

    public LineApiResponse(LineApiResponseCode responseCode, LineApiError errorData) {
        this.responseCode = responseCode;
        this.errorData = errorData;
    }
}
