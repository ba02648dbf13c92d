package app.home.callbacks;

import android.os.DeadObjectException;

/**
 * Same restart as DeathSafeReceiver, as a Runnable; the same two exceptions are caught.
 */
public class DeathSafeRunnable implements Runnable {
    public final PollingService service;

    public DeathSafeRunnable(PollingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            PollingService.startLocationUpdates(service);

        } catch (DeadObjectException | IllegalStateException e) {
            String tag = PollingService.TAG;
            e.getMessage();
            a.b.g.a_2.b_2.a();
        }
    }
}
