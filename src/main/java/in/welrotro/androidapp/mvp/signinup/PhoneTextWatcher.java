/*
 * Validates the field with PhoneValidator after each edit and copies the bare number into the
 * activity only when the number is valid.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import in.welrotro.androidapp.R;

/**
 * Keeps the bare ten-digit number of the mobile input field in phoneNumber and enables the send
 * OTP button only while the number is valid.
 */
public class PhoneTextWatcher implements TextWatcher {

    public final MobileInputActivity activity;

    public PhoneTextWatcher(MobileInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean valid = new PhoneValidator().compare(s.toString());
        if (valid) {
            // For invalid text, phoneNumber keeps its previous value, while the button below is
            // made unclickable.
            activity.phoneNumber = PhoneValidator.bareNumber(s.toString());
        }
        activity.sendOtpButton.setBackgroundColor(ContextCompat.getColor(activity, valid ? R.color.dark_sky_blue : R.color.greyish));
        // Colour and clickability follow the same check, as in the OTP watcher.
        activity.sendOtpButton.setClickable(valid);
    }
}
