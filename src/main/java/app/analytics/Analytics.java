package app.analytics;

import c.h.a.d_2;

public class Analytics {

    public d_2 tracker;

    public static Analytics instance;

    public Analytics() {
        tracker = new d_2();
    }

    /**
     * Creates the single instance on the first call; every later call returns that same instance.
     */
    public static Analytics getInstance() {

        if (instance == null) {
            instance = new Analytics();
        }

        return instance;
    }

    public static d_2 getTracker() {
        return getInstance().tracker;
    }

}
