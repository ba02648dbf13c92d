/*
 * Keeps a single choice among the recharge-account radios of RechargeAccountsFragment. When a
 * radio becomes checked, it gets the checked drawable and red number text, and its account becomes
 * the fragment's selected account. Every other radio in the fragment's list is then unchecked and
 * given the grey drawable and dimmed text. Rows are found in the accounts layout by the radio's
 * tag, so each row view and its radio must carry the same tag.
 */
package app.profile;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

public class RechargeAccountCheckedListener implements
        CompoundButton.OnCheckedChangeListener {
    private final RechargeAccountsFragment fragment;
    private final RechargeAccountDetailsModel account;
    public RechargeAccountCheckedListener(RechargeAccountsFragment fragment,
                                          RechargeAccountDetailsModel account) {
        this.fragment = fragment;
        this.account = account;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored. The setChecked(false) calls in the loop below fire this listener
        // with false and so do nothing further.
        if(isChecked) {
            buttonView.setChecked(true);
            buttonView.setButtonDrawable(ContextCompat.getDrawable(
                    fragment.getActivity(),
                    R.drawable.ic_radio_button_checked_inset));
            TextView numberView = RechargeAccountsFragment.getAccountsLayout(fragment).
                    findViewWithTag(buttonView.getTag()).
                    findViewById(R.id.tvPhoneNumber);
            numberView.setTextColor(ContextCompat.getColor(
                    fragment.getActivity(), R.color.cashback_v3_red));
            // The selection is recorded before the other radios are cleared, so it always names
            // the account just checked.
            RechargeAccountsFragment.setSelectedAccount(fragment, account);
            for (AppCompatRadioButton radioButtons : RechargeAccountsFragment.getRadioButtons(fragment)) {
                // equals on the tag objects decides which radio was just checked. Every other
                // radio is reset.
                if (!radioButtons.getTag().equals(buttonView.getTag())) {
                    radioButtons.setChecked(false);
                    radioButtons.setButtonDrawable(ContextCompat.getDrawable(fragment.getActivity(),
                            R.drawable.ic_radio_button_unchecked_grey_inset));
                    TextView numberViews = RechargeAccountsFragment.getAccountsLayout(fragment).
                            findViewWithTag(radioButtons.getTag()).
                            findViewById(R.id.tvPhoneNumber);
                    numberViews.setTextColor(ContextCompat.getColor(
                            fragment.getActivity(), R.color.black_54_two));
                }
            }

        }
    }
}
