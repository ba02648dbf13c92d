/*
 * BaseEvent that carries a list of stores; it keeps the list reference as given, so later changes
 * the caller makes to that list show through.
 */
package app.analytics.event.listing;

import app.analytics.event.BaseEvent;

import in.welrotro.androidapp.retrofit.StoreModel;

import java.util.ArrayList;

public class StoreListEvent extends BaseEvent {

    public ArrayList<StoreModel> stores;

    public StoreListEvent(Class eventType, ArrayList<StoreModel> stores) {
        super(eventType);
        this.stores = stores;
    }

}
