package app.home.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.DeadObjectException;

/**
 * Restarts location updates on each broadcast. DeadObjectException and IllegalStateException are
 * caught so the receiver does not crash.
 */
public class DeathSafeReceiver extends BroadcastReceiver {
    public final PollingService service;

    public DeathSafeReceiver(PollingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PollingService.startLocationUpdates(service);

        } catch (DeadObjectException | IllegalStateException e) {
            String tag = PollingService.TAG;
            e.getMessage();
            a.b.g.a_2.b_2.a();
        }
    }
}
