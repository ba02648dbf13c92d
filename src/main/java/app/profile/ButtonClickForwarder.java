/*
 * Forwards a click on any view to the given radio button through performClick, so the button
 * toggles and its own listeners fire.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

public class ButtonClickForwarder implements View.OnClickListener {

    public final AppCompatRadioButton button;

    public ButtonClickForwarder(BankWithdrawalFragment owner, AppCompatRadioButton button) {
        this.button = button;
    }


    @Override
    public void onClick(View v) {
        button.performClick();
    }
}
