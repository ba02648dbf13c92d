/*
 * Reacts to a wallet radio button being checked on TransferAccountFragment. It shows that button
 * and its row label as selected, records the wallet account on the fragment, resets the amount
 * hint and the proceed label, shows the confirmation checkbox and calls applyAmountLimit. It then
 * resets every other wallet button to the unchecked look. Rows are matched by view tag: a button's
 * tag finds its row inside the wallet layout, and that row's tvName label is recoloured.
 * Unchecking does nothing here, because deselection is done by the loop in the newly checked
 * button's handler.
 */
package app.profile;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;


/**
 * One instance is bound to each wallet radio button, together with the account that button stands
 * for.
 */
public class AccountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WalletAccountDetailsModel account;
    public final TransferAccountFragment fragment;

    public AccountCheckedListener(TransferAccountFragment fragment, WalletAccountDetailsModel account){

        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked transition is handled. When the loop below calls setChecked(false) on
        // another button, that button's listener fires with false and returns at once, so the
        // handlers never recurse.
        if (isChecked) {
            // The button is already checked at this point, so CompoundButton sees no state change
            // and does not call the listener again.
            buttonView.setChecked(true);
            buttonView.setButtonDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_radio_button_checked_inset));
            ((TextView) TransferAccountFragment.getWalletLayout(this.fragment).findViewWithTag(buttonView.getTag()).findViewById(R.id.tvName)).setTextColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.cashback_v3_red));

            TransferAccountFragment.setSelectedWallet(this.fragment, this.account);
            TransferAccountFragment.getAmountInput(this.fragment).setHint("Enter Amount");
            TransferAccountFragment.getProceedButton(this.fragment).setText("PROCEED");

            TransferAccountFragment.getConfirmCheckBox(this.fragment).setVisibility(View.VISIBLE);
            TransferAccountFragment.applyAmountLimit(this.fragment, 5);
            // Uncheck every other wallet option and grey out its label
            for (AppCompatRadioButton appCompatRadioButton : TransferAccountFragment.getWalletRadioButtons(this.fragment)) {
                // Every wallet button must carry a non-null tag, because equals is called on it.
                // Any button whose tag equals the clicked one's is skipped, so the clicked row
                // keeps its red label.
                if (!appCompatRadioButton.getTag().equals(buttonView.getTag())) {
                    appCompatRadioButton.setChecked(false);
                    appCompatRadioButton.setButtonDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.ic_radio_button_unchecked_grey_inset));
                    ((TextView) TransferAccountFragment.getWalletLayout(this.fragment).findViewWithTag(appCompatRadioButton.getTag()).findViewById(R.id.tvName)).setTextColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.black_54_two));
                }
            }
        }
    }
}
