/*
 * Looks up the Google Play Services advertising ID off the main thread and hands the result to the
 * stored callback. The lookup runs in doInBackground because
 * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main thread. The
 * callback must also implement AdvertisingIdReceiver, because the result is delivered through that
 * interface.
 */
package app.device;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdTask extends AsyncTaskBase {

    public final Context context;
    public final AppHelper.Marker callback;

    public AdvertisingIdTask(Context context, AppHelper.Marker callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Stays null when Play Services returns no info or throws, so the receiver gets null in
        // every failure case.
        String advertisingId = null;
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                advertisingId = info.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // the id stays null when Play Services cannot provide it
        }
        ((AdvertisingIdReceiver) callback).onAdvertisingIdReceived(advertisingId);
        // The task produces no result value; the ID reaches its consumer only through the callback
        // above.
        return null;
    }
}
