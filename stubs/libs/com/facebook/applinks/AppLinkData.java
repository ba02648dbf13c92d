// Stand-in for com.facebook.applinks.AppLinkData (Facebook Android SDK 5.x, facebook-applinks; its AAR needs the old
// support library). Without the SDK no deferred app link can be looked up, so the handler is told there is none (null),
// off the calling thread as the SDK does. Called members only.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private Uri targetUri;

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(null);
            }
        }).start();
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
