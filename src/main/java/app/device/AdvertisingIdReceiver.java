/*
 * Callback for the advertising id lookup, typed as a Marker so background tasks can accept it.
 */
package app.device;

/**
 * Receives the advertising id read by AdvertisingIdTask (null when it cannot be read).
 */
public interface AdvertisingIdReceiver extends AppHelper.Marker {
    void onAdvertisingIdReceived(String advertisingId);
}
