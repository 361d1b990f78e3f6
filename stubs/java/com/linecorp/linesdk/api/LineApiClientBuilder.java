// Stand-in for the LINE SDK (a sign-in service, not rebuilt): builds the API client of a channel.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        this.channelId = channelId;
    }

    public LineApiClient build() {
        return new LineApiClient(channelId);
    }
}
