/*
 * Runnable that, when run, starts location updates for the LocationActivity it was given. A
 * DeadObjectException or IllegalStateException from that call is logged under LocationActivity's
 * tag rather than thrown.
 */
package app.home.callbacks;

import android.os.DeadObjectException;

public class DeathSafeRunnable implements Runnable {
    public final LocationActivity service;

    public DeathSafeRunnable(LocationActivity service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            LocationActivity.triggerLocationUpdates(service);

        } catch (DeadObjectException | IllegalStateException e) {
            String tag = LocationActivity.TAG;
            e.getMessage();
            android.util.Log.e(tag, e.getMessage(), e);
        }
    }
}
