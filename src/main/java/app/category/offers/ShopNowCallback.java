/*
 * Forwards the cashback option picked in CashbackOptionsDialog to the filtered offers fragment,
 * which fetches the outbound URL for that option's id passed as a string.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import app.dialogs.CashbackOptionsDialog;

import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;

public class ShopNowCallback implements CashbackOptionsDialog.OnCashbackOptionListener {

    public final FilteredOffersFragment owner;

    public ShopNowCallback(FilteredOffersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(ShopNowOutUrlModel outUrlModel) {
        FilteredOffersFragment.callFetchOutUrl(owner, String.valueOf(outUrlModel.id));
    }
}
