/*
 * Forwards a click on the view this listener is set on to the wrapped radio button, so tapping
 * that view acts like tapping the button itself.
 */
package app.profile;

import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

public class RadioClickListener implements View.OnClickListener {
    public final AppCompatRadioButton radioButton;

    public RadioClickListener(TransferAccountFragment transferAccountFragment, AppCompatRadioButton button) {
        this.radioButton = button;
    }

    @Override
    public void onClick(View v) {
        this.radioButton.performClick();
    }
}
