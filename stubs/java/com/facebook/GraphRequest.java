// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): a Graph API request served locally.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    /**
     * The parameters are ignored here, unlike the SDK, which sends them with the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                mainHandler.post(() -> callback.onCompleted(response));
            }
        }).start();
    }

    /**
     * Serves only a permissions DELETE locally; the real SDK sends every request to the Graph API.
     */
    private GraphResponse execute() {
        if (httpMethod == HttpMethod.DELETE && "/me/permissions/".equals(graphPath)) {
            accessToken.permissions.clear();
            Log.i("FacebookSdk", "revoked permissions of " + accessToken.getUserId());
            return new GraphResponse(null);
        }
        return new GraphResponse("unsupported request: " + httpMethod + " " + graphPath);
    }
}
