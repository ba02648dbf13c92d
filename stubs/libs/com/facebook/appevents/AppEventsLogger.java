// Stand-in for com.facebook.appevents.AppEventsLogger (facebook-core 5.x; its AAR needs the old support library, so it
// is not on the class path). Logged events are written to the log. Called members only.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /** Marks the app in the foreground; only the log sees it here. */
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp");
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "deactivateApp");
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Nothing is sent; the SDK batches events and uploads them.
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }
}
