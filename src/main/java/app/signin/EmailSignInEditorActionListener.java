/*
 * Keyboard action handler for an email sign-in field that turns the Go action into a click on the
 * activity's submit button, so keyboard and tap submit the same way.
 */
package app.signin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.welrotro.androidapp.activities.EmailSignInActivity;

public class EmailSignInEditorActionListener implements TextView.OnEditorActionListener
{
    public final EmailSignInActivity activity;

    public EmailSignInEditorActionListener(EmailSignInActivity owner)
    {
        activity = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_GO)
        {
            EmailSignInActivity.getSubmitButton(activity).performClick();
            return true;
        }

        // Other actions return false so the platform applies its default handling.
        return false;
    }
}
