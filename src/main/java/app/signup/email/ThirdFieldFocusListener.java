/*
 * Moves focus to the sign-up form's password field when the keyboard's Next action is pressed in
 * the field this listener is attached to.
 */
package app.signup.email;

import android.view.KeyEvent;
import android.widget.TextView;

import in.welrotro.androidapp.activities.profile.EmailSignUpActivity;

public class ThirdFieldFocusListener implements TextView.OnEditorActionListener {
   public final EmailSignUpActivity activity;

   public ThirdFieldFocusListener(EmailSignUpActivity activity) {
      this.activity = activity;
   }

   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled;
      // 5 is EditorInfo.IME_ACTION_NEXT; returning false for other actions leaves them to the
      // default handling.
      if (actionId == 5) {
         EmailSignUpActivity.getPasswordField(this.activity).requestFocus();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
