// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the method of a Graph API request.
package com.facebook;

public enum HttpMethod {
    DELETE
}
