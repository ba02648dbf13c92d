/*
 * Hides the reset-password screen's error view as soon as the user edits the watched text, so an
 * old error disappears while typing.
 */
package app.signup.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import in.welrotro.androidapp.activities.profile.EmailResetPasswordActivity;

public class EmailResetTextWatcher implements TextWatcher {
   public final EmailResetPasswordActivity activity;

   public EmailResetTextWatcher(EmailResetPasswordActivity activity) {
      this.activity = activity;
   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Visibility 0 is View.VISIBLE; a view that is already gone or invisible is left untouched.
      if (EmailResetPasswordActivity.getErrorView(this.activity).getVisibility() == 0) {
         EmailResetPasswordActivity.getErrorView(this.activity).setVisibility(View.GONE);
      }

   }
}
