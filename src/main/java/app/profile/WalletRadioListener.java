/*
 * Makes the wallet rows of a WalletWithdrawFragment act as one radio group. When a button becomes
 * checked, it shows the checked drawable and a red name, and its option becomes the fragment's
 * selection. Every other button in radioButtons is then unchecked and shown grey. Rows are found
 * by tag, because each button's tag equals its row's tag.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;

import androidx.core.content.ContextCompat;

class WalletRadioListener implements CompoundButton.OnCheckedChangeListener {

    private final WalletWithdrawFragment fragment;
    private final TransferAccountsResponseModel.LimitsByWithdrawOptions option;

    public WalletRadioListener(WalletWithdrawFragment fragment, TransferAccountsResponseModel.LimitsByWithdrawOptions option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons fires this listener again with false, which does nothing,
        // so the loop does not recurse.
        if (isChecked) {
            buttonView.setChecked(true);
            buttonView.setButtonDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_radio_button_checked_inset));
            // Looks up the row whose tag equals the button's tag inside the container, then the
            // wallet name label in that row.
            TextView voucherName = (TextView) WalletWithdrawFragment.getContainer(fragment).findViewWithTag(buttonView.getTag()).findViewById(R.id.tvWalletName);
            voucherName.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.cashback_v3_red));
            WalletWithdrawFragment.setSelectedOption(fragment, option);
            for (AppCompatRadioButton button : WalletWithdrawFragment.getRadioButtons(fragment)) {
                // Buttons are compared by tag, not identity, so the checked button is skipped. Any
                // button sharing its withdraw_option_id is skipped too.
                if (!button.getTag().equals(buttonView.getTag())) {
                    button.setChecked(false);
                    button.setButtonDrawable(ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_radio_button_unchecked_grey_inset));
                    TextView voucharName = (TextView) WalletWithdrawFragment.getContainer(fragment).findViewWithTag(button.getTag()).findViewById(R.id.tvWalletName);
                    voucharName.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_54_two));
                }
            }
        }
    }
}
