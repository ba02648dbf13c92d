/*
 * Clears the field's error on every edit and, unless hintRequested is set, puts the +91 prefix
 * back when an edit removes it.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Keeps the "+91" prefix of the sign-up mobile field while the number is typed by hand (after
 * focusMobileInput), and clears the field's error as it is edited.
 */
public class MobileTextWatcher implements TextWatcher {

    public static final String PREFIX = "+91";

    public final SignUpActivityV2 activity;

    public MobileTextWatcher(SignUpActivityV2 activity) {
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
        activity.mobileEditText.setError(null);
        if (!activity.hintRequested && !s.toString().startsWith(PREFIX)) {
            // Replaces the whole text, so digits typed after a removed prefix are lost: deleting
            // the plus from +9198 leaves 9198, which is reset to +91. The new text starts with the
            // prefix, so the re-entrant afterTextChanged call changes nothing.
            activity.mobileEditText.setText(PREFIX);
            Selection.setSelection(activity.mobileEditText.getText(), activity.mobileEditText.getText().length());
        }
    }
}
