/*
 * Pairs a StoreModel with a boolean enabled flag; both fields are public and mutable.
 */
package app.analytics.event;

import in.welrotro.androidapp.retrofit.StoreModel;

public class StoreEvent {

    public StoreModel store;
    public boolean enabled;

    public StoreEvent(StoreModel store, boolean enabled) {
        this.store = store;
        this.enabled = enabled;
    }
}
