// Stand-in for com.facebook.GraphRequest (Facebook Android SDK 5.x, facebook-core; its AAR needs the old support library).
// A sign-in service is not rebuilt here: newMeRequest + setParameters + executeAsync hand an error response (service not
// available) to the callback on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;


public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    /**
     * The parameters are stored but never read or sent; execute ignores them, the token and the
     * path alike.
     */
    public final void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /**
     * Returns nothing, where the SDK returns a GraphRequestAsyncTask; the callback still runs on
     * the main looper.
     */
    public final void executeAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = execute();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response.getJSONObject(), response);
                        }
                    }
                });
            }
        }).start();
    }

    private GraphResponse execute() {
        // No sign-in service can be reached from here: the request reports that, as the SDK does offline.
        return new GraphResponse(null, new FacebookRequestError(-1, "The sign-in service is not available"));
    }
}
