// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the response of a Graph API request.
package com.facebook;

public class GraphResponse {
    final String error;

    GraphResponse(String error) {
        this.error = error;
    }
}
