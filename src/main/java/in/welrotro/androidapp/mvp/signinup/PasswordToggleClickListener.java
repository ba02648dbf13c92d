/*
 * Flips passwordVisible on each click and sets the matching transformation and icon on the sign-in
 * screen.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import in.welrotro.androidapp.R;

/**
 * Shows or hides the password of the sign-in form; the cursor stays at the end.
 */
public class PasswordToggleClickListener implements View.OnClickListener {

    public final SignInActivityV2 activity;

    public PasswordToggleClickListener(SignInActivityV2 activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored flag, not the field's current transformation, decides which way the toggle
        // goes.
        if (activity.passwordVisible) {
            activity.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordToggle.setImageResource(R.drawable.ic_hide_password);
            activity.passwordVisible = false;
        } else {
            activity.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordToggle.setImageResource(R.drawable.ic_show_password);
            activity.passwordVisible = true;
        }
        // Changing the transformation method can move the cursor, so the cursor is put back after
        // the last character.
        activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
    }
}
