/*
 * Receives the cashback option chosen in CashbackOptionsDialog and passes its id, as a string, to
 * the owning FilteredOffersFragment's openOutUrl.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import app.dialogs.CashbackOptionsDialog;

import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;

public class ShopNowUrlCallback implements CashbackOptionsDialog.OnCashbackOptionListener {
    private final FilteredOffersFragment owner;

    public ShopNowUrlCallback(FilteredOffersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(ShopNowOutUrlModel out_url) {
        owner.openOutUrl(String.valueOf(out_url.id));

    }
}
