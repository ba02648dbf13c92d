/*
 * Upper-cases the referral field in place after every edit.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * Referral codes are upper case: typed letters are turned to capitals.
 */
public class ReferralTextWatcher implements TextWatcher {

    public final SignUpActivityV2 activity;

    public ReferralTextWatcher(SignUpActivityV2 activity) {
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
        String text = s.toString();
        // Locale.US keeps the mapping of letters such as i the same whatever the device language.
        String upper = text.toUpperCase(Locale.US);
        // replace fires afterTextChanged again; that pass finds the text already in upper case and
        // stops, so there is no loop.
        if (!text.equals(upper)) {
            s.replace(0, s.length(), upper);
        }
    }
}
