// Stand-in for com.facebook.FacebookSdk (facebook-core 5.x; its AAR needs the old support library, so it is not on
// the class path). Called members only: it keeps the application context once initialised.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void sdkInitialize(Context context) {
        // A null context is ignored here; the SDK throws on it.
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
