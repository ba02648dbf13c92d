/*
 * Keeps a single voucher choice selected on the gift card withdraw screen. When a radio button
 * becomes checked, it gets the checked drawable, its row's name turns red, and its withdraw option
 * becomes the fragment's selected option. Every other radio button in the fragment's list is
 * unchecked, gets the grey drawable, and its row's name goes back to the muted color. Rows are
 * found in the fragment container by the radio button's tag, so each button's tag must be non-null
 * and match its row's tag.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;

public class VoucherCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final GiftCardWithdrawFragment fragment;
    private final TransferAccountsResponseModel.LimitsByWithdrawOptions option;

    public VoucherCheckedChangeListener(GiftCardWithdrawFragment fragment, TransferAccountsResponseModel.LimitsByWithdrawOptions option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking does nothing here; the other buttons are reset only when some button becomes
        // checked.
        if (isChecked) {
            buttonView.setChecked(true);
            Drawable drawable = ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_radio_button_checked_inset);
            buttonView.setButtonDrawable(drawable);

            View view = fragment.getContainer().findViewWithTag(buttonView.getTag());
            TextView name = view.findViewById(R.id.tvVoucherName);
            name.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.cashback_v3_red));
            fragment.setSelectedOption(option);
            for (AppCompatRadioButton radioButton : fragment.getRadioButtons()) {
                if (!radioButton.getTag().equals(buttonView.getTag())) {
                    // If that button has one of these listeners, the callback this triggers has
                    // isChecked false and returns at once, so the loop does not recurse.
                    radioButton.setChecked(false);

                    Drawable drawableUnChecked = ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_radio_button_unchecked_grey_inset);
                    radioButton.setButtonDrawable(drawableUnChecked);

                    View view1 = fragment.getContainer().findViewWithTag(radioButton.getTag());
                    TextView name1 = view1.findViewById(R.id.tvVoucherName);
                    name1.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_54_two));
                }
            }
        }
    }
}
