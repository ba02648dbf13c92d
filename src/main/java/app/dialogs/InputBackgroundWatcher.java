package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import in.welrotro.androidapp.R;

/**
 * TextWatcher on the feedback form that updates the background of the submit button
 */
public class InputBackgroundWatcher implements TextWatcher {

  /**
   * dialog that displays feedback layout
   */
  public final FeedbackDialog feedbackDialog;

  public InputBackgroundWatcher(FeedbackDialog feedbackDialog) {
    this.feedbackDialog = feedbackDialog;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Submit is grey only while the text is empty and the dialog is not in submitting state.
    // Otherwise it turns red. Only the background changes, not whether the button is enabled.
    if (s.toString().isEmpty() && !FeedbackDialog.isSubmitting(feedbackDialog)) {
      FeedbackDialog.getSubmitButton(feedbackDialog).setBackgroundResource(R.drawable.rounded_grey_bg);
    } else {
      FeedbackDialog.getSubmitButton(feedbackDialog).setBackgroundResource(R.drawable.bg_rounded_corner_scheme_red);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    //no impl
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    //no impl
  }
}
