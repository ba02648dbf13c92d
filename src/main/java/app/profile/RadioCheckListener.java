/*
 * Keeps one account selected among BankWithdrawalFragment's radio buttons. When a button becomes
 * checked, it gets the checked icon and a red number label and becomes the fragment's selected
 * account, and every other button is unchecked with a grey icon and label. Buttons are matched to
 * their row views by tag, so each button's tag must also be set on a row inside the accounts
 * container.
 */
package app.profile;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BankWithdrawalFragment owner;
    public final BankAccountsDetailsModel account;

    public RadioCheckListener(BankWithdrawalFragment owner, BankAccountsDetailsModel account) {
        this.owner = owner;
        this.account = account;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Uncheck events do nothing here. The checked button's listener restyles the other
        // buttons, and its setChecked(false) calls arrive back here with b false.
        if (b) {
            compoundButton.setChecked(true);
            compoundButton.setButtonDrawable(ContextCompat.getDrawable(owner.getActivity(), R.drawable.ic_radio_button_checked_inset));
            ViewGroup mAccountsContainer = BankWithdrawalFragment.getAccountsContainer(owner);
            // The row found by this tag is used without a null check, so the tag must exist on a
            // row in the container.
            View accountRowView = mAccountsContainer.findViewWithTag(compoundButton.getTag());
            TextView tvPhNumberView = (TextView) accountRowView.findViewById(R.id.tvPhoneNumber);
            tvPhNumberView.setTextColor(ContextCompat.getColor(owner.getActivity(), R.color.cashback_v3_red));

            BankWithdrawalFragment.setSelectedAccount(owner, account);
            for (AppCompatRadioButton radioButton : BankWithdrawalFragment.getRadioButtons(owner)) {
                // Tags are compared with equals, so any button whose tag equals the checked one's
                // is left unchanged.
                if (!radioButton.getTag().equals(compoundButton.getTag())) {
                    radioButton.setChecked(false);
                    radioButton.setButtonDrawable(ContextCompat.getDrawable(owner.getActivity(), R.drawable.ic_radio_button_unchecked_grey_inset));
                    accountRowView = mAccountsContainer.findViewWithTag(radioButton.getTag());
                    tvPhNumberView = (TextView) accountRowView.findViewById(R.id.tvPhoneNumber);
                    tvPhNumberView.setTextColor(ContextCompat.getColor(owner.getActivity(), R.color.black_54_two));
                }
            }
        }
    }
}
