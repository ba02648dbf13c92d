package app.category.offers;

import app.dialogs.CashbackOptionsDialog;

import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;

/**
 * Cashback dialog listener: the picked option's numeric id is turned into text and handed to the
 * owner's out-URL opener.
 */
public class ShopNowCallback implements CashbackOptionsDialog.OnCashbackOptionListener {

    public final MerchantDetailsFragment owner;

    public ShopNowCallback(MerchantDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(ShopNowOutUrlModel outUrlModel) {
        MerchantDetailsFragment.openOutUrl(owner, String.valueOf(outUrlModel.id));
    }
}
