/*
 * Keeps one best-known device location for the activity and its subclasses. It prefers the fused
 * provider from Google Play Services and falls back to the framework LocationManager when Play
 * Services is missing or its connection fails. onResume registers a receiver and calls
 * connectLocationClient, and either onConnected or the fallback path then reaches
 * requestLocationUpdates. That method asks for updates, broadcasts whether a location is known,
 * and schedules retries every 3 s, up to 15 attempts. Each delivered fix goes through
 * onLocationChanged, which filters it into the static lastLocation, reports it to analytics at
 * most twice and broadcasts an update, while onPause cancels the retries, the client and the
 * receiver.
 */
package app.home.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import in.welrotro.androidapp.WelroTro;

import app.analytics.events.tracking.AnalyticsLogger;

public class LocationActivity extends BaseActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {
   /**
    * Three minutes in ms. It serves as the update interval, the request expiration, the framework
    * minimum time between updates, and the window in onLocationChanged inside which fixes are
    * compared by accuracy.
    */
   private static final int LOCATION_PROVIDER_ENVELOPE = 180 * 1000;
   public static final String TAG = LocationActivity.class.getSimpleName();
   public boolean playServicesEnabled = true;
   public LocationManager locationManager;
   public GoogleApiClient googleApiClient;
   /**
    * Static, so the accepted fix is shared by every instance and outlives the activity;
    * onLocationChanged and onConnected are the only writers here.
    */
   public static Location lastLocation;
   public BroadcastReceiver locationReceiver;
   public Context context = WelroTro.appContext;
   /**
    * Counts Play Services requests that ended without a known location; it is capped at 15 in
    * requestLocationUpdates and reset to 0 when a fix exists.
    */
   public int attempts = 0;
   /**
    * Per instance, so each activity object sends at most two analytics location events.
    */
   public int reportCount = 0;
   /**
    * Created on the thread that constructs the activity, so posted retries run on that thread's
    * looper; stopLocationUpdates empties its queue.
    */
   private final Handler retryHandler = new Handler();
   public boolean firstFixSent = false;

   public static void triggerLocationUpdates(LocationActivity activity) throws DeadObjectException {
      activity.requestLocationUpdates();
   }

   public final void requestLocationUpdates() throws DeadObjectException {
      // Once attempts reaches 15 the whole method does nothing. Only the Play Services path
      // increments it, and a known fix or any onLocationChanged call sets it back to 0.
      if(this.attempts < 15) {
         // A result of 0 is ConnectionResult.SUCCESS; playServicesEnabled turns false after a
         // failed connection, which sends every later call to the LocationManager fallback.
         if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext()) == 0 && this.playServicesEnabled) {
            this.locationManager = (LocationManager)this.context.getSystemService("location");
            // Without the network provider the fused request is skipped and no attempt is counted;
            // listeners only get the not-enabled broadcast.
            if(!this.locationManager.isProviderEnabled("network")) {
               this.sendBroadcast(new Intent("in.welrotro.androidapp.ActionProviderNotEnabled"));
               return;
            }

            // A missing client, or one still connecting, is left alone; onConnected calls back
            // into this method once the connection completes.
            if(this.googleApiClient == null || this.googleApiClient.isConnecting()) {
               return;
            }

            LocationRequest locationrequest = new LocationRequest();
            // Set to the full envelope of 180000 ms.
            // setInterval also derives the fastest interval: 180000 * 100 / 600 = 30000 ms, one
            // sixth of the envelope, unless a fastest interval was set explicitly.
            locationrequest.setInterval((long)LOCATION_PROVIDER_ENVELOPE);

            // Movement under 200 m produces no update, the same distance the fallback path uses.
            locationrequest.setSmallestDisplacement(200.0F);
            long expirationLength = (long)LOCATION_PROVIDER_ENVELOPE;
            // The request expires 180000 ms after elapsedRealtime; the sum saturates at
            // Long.MAX_VALUE instead of wrapping negative.
            locationrequest.setExpirationDuration(expirationLength);

            locationrequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // A disconnected client is reconnected and the request is dropped for now; onConnected
            // runs this method again.
            if(this.googleApiClient == null || !this.googleApiClient.isConnected()) {
               this.googleApiClient.connect();
               return;
            }

            // Above API 22 no update request is made, yet attempts is still counted and the
            // broadcasts below still go out.
            if(Build.VERSION.SDK_INT <= 22) {
               com.google.android.gms.location.FusedLocationProviderApi fusedLocationApi = com.google.android.gms.location.LocationServices.FusedLocationApi;
               GoogleApiClient client = this.googleApiClient;
               fusedLocationApi.requestLocationUpdates(client, locationrequest, this);
            }

            ++this.attempts;
            // A stored fix, for example from getLastLocation in onConnected, ends the retries and
            // tells listeners at once.
            if(lastLocation != null) {
               this.attempts = 0;
               this.sendBroadcast(new Intent("in.welrotro.androidapp.ActionLocationUpdated"));
               if(!this.firstFixSent) {
                  this.firstFixSent = true;
               }

               return;
            }

            // No fix yet: post a DeathSafeRunnable for this activity 3000 ms later;
            // stopLocationUpdates cancels it if the activity pauses first.
            this.retryHandler.postDelayed(new DeathSafeRunnable(LocationActivity.this), 3000L);
            return;
         }

         // Fallback when Play Services is unavailable or disabled; attempts does not grow here.
         this.locationManager = (LocationManager)this.context.getSystemService("location");
         // value records whether any provider name was chosen; if none was, the not-enabled
         // broadcast goes out.
         boolean value = false;
         String local2 = null;
         if(this.locationManager.isProviderEnabled("passive")) {
            local2 = "passive";
         }

         if(local2 != null) {
            if(Build.VERSION.SDK_INT <= 22) {
               this.locationManager.requestLocationUpdates(local2, (long)LOCATION_PROVIDER_ENVELOPE, 200.0F, this);
            }

            value = true;
         }

         // network replaces the passive choice when enabled, so both providers can end up
         // registered with this same listener.
         if(this.locationManager.isProviderEnabled("network")) {
            local2 = "network";
         }

         if(local2 != null) {
            if(Build.VERSION.SDK_INT <= 22) {
               this.locationManager.requestLocationUpdates(local2, (long)LOCATION_PROVIDER_ENVELOPE, 200.0F, this);
            }

            value = true;
         }

         if(!value) {
            this.sendBroadcast(new Intent("in.welrotro.androidapp.ActionProviderNotEnabled"));
         }

         // Only this path broadcasts an unknown location; framework fixes arrive later through
         // onLocationChanged.
         if(lastLocation == null) {
            this.sendBroadcast(new Intent("in.welrotro.androidapp.ActionLocationUnknown"));
            return;
         }
      }

   }

   /**
    * Builds a fresh client on every call, once per onResume, and onConnected or onConnectionFailed
    * follows asynchronously. Without Play Services the fallback request runs at once, and its
    * exceptions are logged rather than thrown into onResume.
    */
   public final void connectLocationClient() {
      if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext()) == 0 && this.playServicesEnabled) {
         this.googleApiClient = new GoogleApiClient.Builder(this).addApi(com.google.android.gms.location.LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
         this.googleApiClient.connect();
      } else {
         try {
            this.requestLocationUpdates();
         } catch (DeadObjectException | IllegalStateException e) {
            android.util.Log.e(TAG, e.getMessage(), e);
         }
      }

   }

   /**
    * Retries are cancelled first, so no posted callback fires after the pause. Framework updates
    * are removed only when playServicesEnabled is false; otherwise the fused client is
    * disconnected instead.
    */
   public final void stopLocationUpdates() throws DeadObjectException {
      this.retryHandler.removeCallbacksAndMessages(null);
      if(!this.playServicesEnabled) {
         if(this.locationManager != null && Build.VERSION.SDK_INT <= 22) {
            this.locationManager.removeUpdates(this);
         }
      } else if(this.googleApiClient != null) {
         this.googleApiClient.disconnect();
      }

      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
      // ignoring it lets a repeated pause pass without crashing.
      try {
         this.unregisterReceiver(this.locationReceiver);
      } catch (IllegalArgumentException ignored) {
         ;
      }

   }

   public final void reportUserLocation() {
      // Reports the static fix while fewer than two reports were sent; a null fix sends nothing
      // and does not use up a report.
      if(this.reportCount < 2 && lastLocation != null) {
         AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
         event.setPoints("R:UserLatLon", 0L);
         event.addParam("Latitude", String.valueOf(lastLocation.getLatitude()));
         event.addParam("Longitude", String.valueOf(lastLocation.getLongitude()));
         event.send();
         ++this.reportCount;
      }

   }

   /**
    * Seeds lastLocation from the fused provider's cached fix (API 22 and below) before requesting
    * updates, so requestLocationUpdates can broadcast at once; a null cached fix overwrites any
    * earlier value.
    */
   public void onConnected(Bundle bundle) {

      try {
         if(Build.VERSION.SDK_INT <= 22) {
            lastLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
         }
         this.requestLocationUpdates();
         this.reportUserLocation();
      } catch (DeadObjectException | IllegalStateException e) {
         android.util.Log.e(TAG, e.getMessage(), e);
      }

   }

   public void onConnectionFailed(ConnectionResult connectionresult) {
      new StringBuilder().append("error code ").append(connectionresult.getErrorCode()).toString();
      // Only the first failure triggers the fallback. playServicesEnabled is never set back to
      // true in this class, so the instance stays on LocationManager and further failures cannot
      // loop.
      if(this.playServicesEnabled) {
         this.playServicesEnabled = false;
         this.connectLocationClient();
      }

   }

   public void onConnectionSuspended(int cause) {}

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Registered on every resume and unregistered in stopLocationUpdates on every pause.
      this.locationReceiver = new DeathSafeReceiver(LocationActivity.this);
   }

   public void onPause() {
      try {
         this.stopLocationUpdates();
      } catch (DeadObjectException | IllegalStateException e) {
         android.util.Log.e(TAG, e.getMessage(), e);
      }

      super.onPause();
   }

   public void onResume() {
      this.registerReceiver(this.locationReceiver, new IntentFilter("in.welrotro.androidapp.ActionRequestLocationUpdate"));
      this.connectLocationClient();
      super.onResume();
   }

   public void onSaveInstanceState(Bundle bundle) {
   }

   public void onLocationChanged(Location location) {
      // Decide whether the new fix should replace the last known one.
      Location previousLocation = lastLocation;
      boolean isBetterLocation;
      // A fix with time 0 is never accepted, even when nothing is stored yet.
      if(location.getTime() == 0L) {
         isBetterLocation = false;
      } else if(previousLocation == null) {
         isBetterLocation = true;
      } else {
         // timeDelta is in ms and positive when the new fix is newer. Example: a fix 200000 ms
         // newer exceeds 180000 and is accepted whatever its accuracy; one 200000 ms older is
         // rejected outright.
         long timeDelta = location.getTime() - previousLocation.getTime();
         boolean moreThanEnvelope = timeDelta > (long)LOCATION_PROVIDER_ENVELOPE;
         boolean uncertainEarlier = timeDelta < (long)(-LOCATION_PROVIDER_ENVELOPE);
         boolean uncertainLater = timeDelta > 0L;
         if(moreThanEnvelope) {
            isBetterLocation = true;
         } else if(uncertainEarlier) {
            isBetterLocation = false;
         } else {
            // Accuracy radii in metres, truncated to int, so 10.5 against 10.0 gives 0 and counts
            // as neither better nor worse.
            int accuracyDelta = (int)(location.getAccuracy() - previousLocation.getAccuracy());
            boolean lessAccurate = accuracyDelta > 0;
            boolean moreAccurate = accuracyDelta < 0;
            boolean significantlyLessAccurate = accuracyDelta > 200;
            String provider = location.getProvider();
            String lastProvider = previousLocation.getProvider();
            boolean isFromSameProvider = provider == null?lastProvider == null:provider.equals(lastProvider);
            // Example with a fix 10 s newer from the same provider: accuracy 50 against 20 gives
            // 30, which is less accurate but not by more than 200, so it is accepted, while 300
            // against 20 gives 280 and is rejected. An older fix inside the window is kept only if
            // it is more accurate.
            isBetterLocation = moreAccurate || uncertainLater && !lessAccurate || uncertainLater && !significantlyLessAccurate && isFromSameProvider;
         }
      }

      if(isBetterLocation) {
         lastLocation = location;
         this.reportUserLocation();
         AnalyticsLogger.getSession().updateLocation(location);
      }

      // Runs for rejected fixes too: any delivered fix resets the retry count and triggers the
      // broadcast below.
      this.attempts = 0;
      // Optionally override the position with configured mock coordinates.
      if(WelroTro.debugMode) {
         Boolean mockLocation = (Boolean)WelroTro.debugSettings.get("mockLocation");
         String latitude = (String)WelroTro.debugSettings.get("latitude");
         String longitude = (String)WelroTro.debugSettings.get("longitude");
         if(mockLocation != null && mockLocation.booleanValue()) {
            try {
               // Exceptions from a missing or non-numeric setting, or from a null lastLocation,
               // are swallowed; if only the longitude fails, the latitude has already been
               // replaced.
               lastLocation.setLatitude(Double.parseDouble(latitude));
               lastLocation.setLongitude(Double.parseDouble(longitude));
            } catch (Throwable ignored) {
               ;
            }
         }
      }

      this.sendBroadcast(new Intent("in.welrotro.androidapp.ActionLocationUpdated"));
      if(!this.firstFixSent) {
         this.firstFixSent = true;
      }
   }

   public void onProviderDisabled(String provider) {
   }

   public void onProviderEnabled(String provider) {
   }

   public void onStatusChanged(String provider, int status, Bundle extras) {
   }

}
