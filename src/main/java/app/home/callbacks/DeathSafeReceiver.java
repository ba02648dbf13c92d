/*
 * Broadcast receiver that, on any broadcast, starts location updates for the LocationActivity it
 * was given through the static triggerLocationUpdates. A DeadObjectException or
 * IllegalStateException from that call is logged under LocationActivity's tag instead of escaping
 * onReceive.
 */
package app.home.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.DeadObjectException;

public class DeathSafeReceiver extends BroadcastReceiver {
    public final LocationActivity service;

    public DeathSafeReceiver(LocationActivity service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LocationActivity.triggerLocationUpdates(service);

        } catch (DeadObjectException | IllegalStateException e) {
            String tag = LocationActivity.TAG;
            e.getMessage();
            android.util.Log.e(tag, e.getMessage(), e);
        }
    }
}
