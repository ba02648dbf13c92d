/*
 * Forwards a click on a row's label to its radio button through performClick, so tapping the name
 * selects the row. The fragment argument is not kept.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

class RadioButtonClickListener3 implements View.OnClickListener {

    private final AppCompatRadioButton button;

    public RadioButtonClickListener3(WalletWithdrawFragment fragment, AppCompatRadioButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.performClick();
    }
}
