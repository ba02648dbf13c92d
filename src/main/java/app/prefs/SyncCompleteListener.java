package app.prefs;

import c.e.a.a.j.k.bb;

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
     * Does nothing when the task failed. Returns early when no values were fetched or when
     * com.google.firebase.remoteconfig.FirebaseRemoteConfig.a rejects them against the current values. Otherwise the fetched map is passed
     * to store.e.
     */
    @Override
    public void a(com.google.android.gms.tasks.Task<Void> task) {
        boolean isSuccess = task.d();
        if (isSuccess) {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig store = owner.remoteConfig;
            bb configValuesMap = store.d.b();
            if (configValuesMap == null) return;

            if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.a(configValuesMap, store.e.b())) {
                return;
            }

            store.e.a(configValuesMap).a(store.c_4, new c.e.b.k.d_2(store));
        }
    }
}
