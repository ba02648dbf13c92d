/*
 * Two stateless text checks for the email forms; both trim their input first, so leading or
 * trailing spaces never fail a check.
 */
package app.device;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks for the email sign-up and password-reset forms.
 */
public class EmailValidator {

    public final Activity activity;

    public EmailValidator(Activity activity) {
        this.activity = activity;
    }

    /** False for null, empty or blank text. */
    public boolean isNotEmpty(String text) {
        return text != null && !TextUtils.isEmpty(text.trim());
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
