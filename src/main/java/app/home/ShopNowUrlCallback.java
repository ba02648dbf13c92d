/*
 * Completes a store click that offered several cashback options: the chosen option's id, the store
 * id from the parent listener and the StoreModel built there are passed to
 * HomeFragment.openStoreOutUrlFor.
 */
package app.home;

import app.dialogs.CashbackOptionsDialog;
import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;
import in.welrotro.androidapp.retrofit.StoreModel;

public class ShopNowUrlCallback implements CashbackOptionsDialog.OnCashbackOptionListener {

  public final StoreClickListener parent;

  public final StoreModel store;

  public ShopNowUrlCallback(StoreClickListener parent, StoreModel store) {
    this.parent = parent;
    this.store = store;
  }

  @Override
  public void onOptionSelected(ShopNowOutUrlModel outUrlModel) {
    HomeFragment.openStoreOutUrlFor(parent.parent.home, String.valueOf(outUrlModel.id), parent.store.getId(), store);
  }
}
