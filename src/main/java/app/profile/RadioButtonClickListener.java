/*
 * Forwards a click on any view to the given radio button through performClick, so a tap elsewhere
 * in a row acts like a tap on the radio itself.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

public class RadioButtonClickListener implements View.OnClickListener {
    private final AppCompatRadioButton radioButton;
    public RadioButtonClickListener(RechargeAccountsFragment fragment, AppCompatRadioButton radioButton) {
        this.radioButton = radioButton;
    }
    @Override
    public void onClick(View v) {
        radioButton.performClick();
    }
}
