/*
 * Listener for the cashback options dialog. When an option is chosen it tracks a click-out for the
 * activation with the option id, the activation's current store id and the StoreModel given at
 * construction.
 */
package app.service.callbacks;

import app.dialogs.CashbackOptionsDialog;

import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.service.BackgroundCashbackActivation;

public class ShopNowUrlListener implements CashbackOptionsDialog.OnCashbackOptionListener {

    public final StoreModel model;

    public final BackgroundCashbackActivation activation;

    public ShopNowUrlListener(BackgroundCashbackActivation activation, StoreModel model) {
        this.activation = activation;
        this.model = model;
    }

    @Override
    public void onOptionSelected(ShopNowOutUrlModel model) {
        // The parameter model hides the field, so model.id is the chosen option while this.model
        // is the stored StoreModel.
        BackgroundCashbackActivation.trackClickOutFor(activation,
                String.valueOf(model.id), BackgroundCashbackActivation.getStore(activation).getId(), this.model);
    }
}
