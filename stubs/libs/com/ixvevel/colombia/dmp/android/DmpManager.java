// Stand-in for the ad-audience (DMP) SDK facade com.ixvevel.colombia.dmp.android.DmpManager, which no registry serves.
// It keeps the events of the current session in memory and writes each completed session to the log.
package com.ixvevel.colombia.dmp.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class DmpManager {

    public static final DmpManager dmpManager = new DmpManager();

    private final List<String> sessionEvents = new ArrayList<>();

    private DmpManager() {
    }

    /** Records one audience event: type (e.g. "ua", "int") and its value. */
    public synchronized void addEvents(String type, String value) {
        sessionEvents.add(type + ":" + value);
    }

    /** Ends the session: the collected events are flushed (here: to the log) and cleared. */
    public synchronized void completeSession() {
        if (!sessionEvents.isEmpty()) {
            Log.i("DmpManager", "session " + sessionEvents);
            sessionEvents.clear();
        }
    }
}
