/*
 * Handles the reply to a location upload, and on success stores the uploaded coordinates as the
 * reference point for LocationTracker's 30 km distance check.
 */
package app.tracking;

import android.location.Location;

import app.prefs.AppPrefs;

import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;

public class LocationUploadCallback extends RestCallBack<ArrayList<Object>> {

    /**
     * The location that was sent, kept so the exact coordinates can be saved once the server
     * accepts them.
     */
    public final Location location;

    public LocationUploadCallback(LocationTracker locationTracker, retrofit2.Call request, Location location) {
        super(request, false);
        this.location = location;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ArrayList<Object>> response) {
        // Stored as strings because LocationTracker reads them back with getString and parses
        // them. Failed uploads leave the previous point in place, so the next fix is compared
        // against it.
        AppPrefs.getInstance().prefs.edit()
                .putString("lastCapturedLatitude", String.valueOf(location.getLatitude())).apply();
        AppPrefs.getInstance().prefs.edit()
                .putString("lastCapturedLongitude", String.valueOf(location.getLongitude())).apply();
    }
}
