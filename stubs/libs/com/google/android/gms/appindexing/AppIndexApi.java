// Stand-in for com.google.android.gms.appindexing.AppIndexApi (play-services-appindexing, retired). With no indexing
// service here, start/end only record the action that is in view.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {
    private Action current;

    /**
     * Returns nothing, where the library returns a PendingResult.
     */
    public void start(GoogleApiClient client, Action action) {
        current = action;
    }

    public void end(GoogleApiClient client, Action action) {
        if (current == action) {
            current = null;
        }
    }
}
