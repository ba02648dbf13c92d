/*
 * Keeps one tracker that connects a Google location client. Once connected and allowed both
 * location permissions, it checks the last known location and asks for one fresh update, then
 * removes the request after the first fix. A location is uploaded only when no earlier one is
 * stored or it lies more than 30 km from the stored one. LocationUploadCallback writes the stored
 * coordinates only after a successful upload.
 */
package app.tracking;

import androidx.core.content.ContextCompat;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import app.prefs.AppPrefs;

import com.google.android.gms.location.LocationServices;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestClient;

import java.util.HashMap;

public class LocationTracker implements com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Both fields are static and created lazily by getInstance; the client is built once, with the
     * instance as its connection listener.
     */
    public static LocationTracker instance;
    public static GoogleApiClient apiClient;


    /**
     * Calls connect on every call, including the call made from onConnected, so getting the
     * instance also starts or keeps up the connection.
     */
    public static LocationTracker getInstance() {
        if (instance == null)
            instance = new LocationTracker();
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(WelroTro.appContext)
                    .addConnectionCallbacks(instance)
                    .addOnConnectionFailedListener(instance)
                    .addApi(LocationServices.API)
                    .build();
        }
        apiClient.connect();
        return instance;
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // Both coarse and fine location must be granted (0 means granted); otherwise nothing
            // is read or requested.
            if (ContextCompat.checkSelfPermission(WelroTro.appContext, "android.permission.ACCESS_COARSE_LOCATION") != 0 || ContextCompat.checkSelfPermission(WelroTro.appContext, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                return;
            }
            // Any throwable here is handed to com.crashlytics.android.Crashlytics.logException instead of propagating.
            uploadIfMoved(LocationServices.FusedLocationApi.getLastLocation(apiClient));
            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(102);
            // Registers the singleton as the listener, so onLocationChanged gets the update.
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, mLocationRequest, LocationTracker.getInstance());
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // After the first non-null update, the request is removed, so each connection gives at
        // most one fresh fix.
        if (location != null) {
            uploadIfMoved(location);
            try {
                if (!apiClient.isConnected()) {
                    return;
                }
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            } catch (Throwable e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

    // Uploads the location when none was stored yet or it moved more than 30 km from the stored one
    public final void uploadIfMoved(Location location) {

        if (location != null) {
            try {
                // 200 marks "no stored value", because valid latitudes and longitudes never exceed
                // 180 in size. An unparsable stored string throws and is logged, so no upload
                // happens.
                double costumLatitude = TextUtils.isEmpty(AppPrefs.getInstance().prefs.getString("lastCapturedLatitude", null)) ?
                        200 :
                        Double.parseDouble(AppPrefs.getInstance().prefs.getString("lastCapturedLatitude", null));

                double costumLongitude = TextUtils.isEmpty(AppPrefs.getInstance().prefs.getString("lastCapturedLongitude", null)) ?
                        200 :
                        Double.parseDouble(AppPrefs.getInstance().prefs.getString("lastCapturedLongitude", null));

                boolean shouldUpload = costumLatitude == 200 || costumLongitude == 200;
                if (!shouldUpload) {
                    Location custom = new Location("previous");
                    custom.setLatitude(costumLatitude);
                    custom.setLongitude(costumLongitude);
                    // distanceTo measures in meters, so 30000 is 30 km; a move of 25 km from the
                    // stored point gives no upload and 31 km gives one.
                    shouldUpload = location.distanceTo(custom) > 30000;
                }
                if (shouldUpload) {
                    HashMap<String, Object> request = new HashMap<>();
                    request.put("device_id", WelroTro.deviceId);
                    request.put("latitude", location.getLatitude());
                    request.put("longitude", location.getLongitude());

                    // The upload is asynchronous; the stored coordinates change only when the
                    // server answers successfully.
                    retrofit2.Call requestCall = RestClient.REST_CLIENT.uploadLocationDetails(request);
                    requestCall.enqueue(new LocationUploadCallback(this, requestCall, location));
                }
            } catch (Throwable e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

}
