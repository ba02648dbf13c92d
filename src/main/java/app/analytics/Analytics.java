/*
 * Holds one lazily created Otto event bus, shared through getInstance and getTracker; constructing
 * Analytics directly yields a separate bus.
 */
package app.analytics;

import com.squareup.otto.Bus;

public class Analytics {

    public Bus tracker;

    public static Analytics instance;

    public Analytics() {
        tracker = new Bus();
    }

    public static Analytics getInstance() {

        if (instance == null) {
            instance = new Analytics();
        }

        return instance;
    }

    public static Bus getTracker() {
        return getInstance().tracker;
    }

}
