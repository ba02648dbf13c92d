/*
 * Handles the reply to a device-data upload request; on success it records in AppPrefs that no
 * upload is pending and when the last one finished.
 */
package app.device;

import app.prefs.AppPrefs;

import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;

public final class UploadDeviceDataCallback extends RestCallBack<ArrayList<String>> {

    public UploadDeviceDataCallback(retrofit2.Call request) {
        super(request, false);
    }


    @Override
    public boolean onResponseFailure(int statusCode, String message) {
        // Failures are ignored, so the "shouldUploadDeviceData" flag stays set.
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<ArrayList<String>> response) {
        // Each preference is written through its own editor and applied asynchronously, so the two
        // writes are not committed together.
        AppPrefs.getInstance().prefs.edit().putBoolean("shouldUploadDeviceData", false).apply();
        AppPrefs.getInstance().prefs.edit().putLong("uploadDeviceDataCounter", System.currentTimeMillis()).apply();
    }
}
