/*
 * Recomputes the state of the OTP submit button after every edit of the code field.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import in.welrotro.androidapp.R;

/**
 * Enables the submit button of the OTP screen once a full four-digit code is entered, and greys
 * it out again otherwise.
 */
public class OtpTextWatcher implements TextWatcher {

    public static final int OTP_LENGTH = 4;

    public final MobileNumberVerificationActivity activity;

    public OtpTextWatcher(MobileNumberVerificationActivity activity) {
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
        // Counts characters after trimming the ends, so 123 keeps the button grey and unclickable,
        // while 1234 or anything longer turns it blue and clickable.
        boolean complete = s.toString().trim().length() >= OTP_LENGTH;
        activity.createAccountButton.setBackgroundColor(ContextCompat.getColor(activity, complete ? R.color.dark_sky_blue : R.color.greyish));
        // Colour and clickability are set together, so the button never looks enabled while it
        // ignores taps.
        activity.createAccountButton.setClickable(complete);
    }
}
