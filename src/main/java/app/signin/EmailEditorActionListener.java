package app.signin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.welrotro.androidapp.activities.SigninActivity;

/**
 * Lets the keyboard's Go action close the keyboard on the sign-in screen.
 */
public class EmailEditorActionListener implements TextView.OnEditorActionListener {

    public final SigninActivity activity;

    public EmailEditorActionListener(SigninActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        // The keyCode parameter holds the IME action id. Returning true consumes Go, and returning
        // false lets the system handle any other action.
        if (keyCode == EditorInfo.IME_ACTION_GO) {
            SigninActivity.hideKeyboard(activity);
            return true;
        }
        return false;
    }

}
