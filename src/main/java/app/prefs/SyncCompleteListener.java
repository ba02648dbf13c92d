package app.prefs;

/**
 * Completion listener that stores the fetched config values once the task succeeds.
 *
 */
public class SyncCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    public final RemoteConfig owner;

    public SyncCompleteListener(RemoteConfig owner) {
        this.owner = owner;
    }

    /**
     * Does nothing when the task failed. Otherwise the fetched values are activated; activate()
     * itself leaves the current values in place when nothing new was fetched.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        boolean isSuccess = task.isSuccessful();
        if (isSuccess) {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig store = owner.config;
            store.activate();
        }
    }
}
