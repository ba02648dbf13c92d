/*
 * Listener for a choice in CashbackOptionsDialog that forwards the chosen option's id, as text, to
 * HomeFragment.openStoreOutUrlFor.
 */
package app.home;

import in.welrotro.androidapp.retrofit.HighCashBackStores;
import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;
import in.welrotro.androidapp.retrofit.StoreModel;

import app.dialogs.CashbackOptionsDialog;

public class ShopNowOutUrlListener implements CashbackOptionsDialog.OnCashbackOptionListener {

    public final HomeFragment fragment;
    public final HighCashBackStores store;
    public final StoreModel storeModel;

    public ShopNowOutUrlListener(HomeFragment fragment, HighCashBackStores store, StoreModel storeModel) {
        this.fragment = fragment;
        this.store = store;
        this.storeModel = storeModel;
    }

    @Override
    public void onOptionSelected(ShopNowOutUrlModel option) {
        // The store id comes from the HighCashBackStores entry, while storeModel is passed
        // unchanged for the out-URL handling.
        HomeFragment.openStoreOutUrlFor(fragment, String.valueOf(option.id), store.getId(), storeModel);
    }
}
