/*
 * Click listener that forwards a click on any view, such as a whole row, to a given radio button
 * by calling its performClick.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

public class RadioButtonClickListener2 implements View.OnClickListener {

    private final AppCompatRadioButton radioButton;

    public RadioButtonClickListener2(GiftCardWithdrawFragment fragment, AppCompatRadioButton radioButton) {
        this.radioButton = radioButton;
    }

    @Override
    public void onClick(View v) {
        radioButton.performClick();
    }
}
