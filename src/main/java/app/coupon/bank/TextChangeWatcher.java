/*
 * Forwards every text change to SubscriptionsPickerFragment.searchStores for its owner, so the
 * store search reruns on each edit. The before and after hooks do nothing.
 */
package app.coupon.bank;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeWatcher implements TextWatcher {

    public final SubscriptionsPickerFragment owner;

    public TextChangeWatcher(SubscriptionsPickerFragment owner) {

        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        SubscriptionsPickerFragment.searchStores(owner);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
