/*
 * Stand-in for the old crash reporter's static facade (com.crashlytics.android.Crashlytics), which no
 * registry serves any more. It keeps the one call the app makes and writes the report to the log.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "reported", throwable);
    }
}
