/*
 * Dismisses the sign-up form's keyboard when the Done action is pressed in the field this listener
 * is attached to.
 */
package app.signup.email;

import android.view.KeyEvent;
import android.widget.TextView;

import in.welrotro.androidapp.activities.profile.EmailSignUpActivity;

public class SubmitEditorListener implements TextView.OnEditorActionListener {
   public final EmailSignUpActivity activity;

   public SubmitEditorListener(EmailSignUpActivity activity) {
      this.activity = activity;
   }

   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled;
      // 6 is EditorInfo.IME_ACTION_DONE; other actions return false and keep their default
      // behaviour.
      if (actionId == 6) {
         EmailSignUpActivity.dismissKeyboard(this.activity);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
