/*
 * Handles the result of a feedback submission for FeedbackDialog. On failure it toasts the server
 * message, turns the given MessageDialog2 into a failure alert whose OK button closes both
 * dialogs, and re-enables submit. On success it toasts, closes the alert, then clears and
 * re-enables the form. It then either turns the form into a thank-you screen or dismisses it, and
 * records a submitted rating when the source is "source_other".
 */
package app.dialogs;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.prefs.AppPrefs;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class FeedbackSubmitCallback extends RestCallBack<SimpleStatusResponseModel> {

  /**
   * dialog that displays feedback layout
   */
  public final FeedbackDialog feedbackDialog;

  /**
   * message dialog that is dismissed on success and reconfigured on failure of the request
   */
  public final MessageDialog2 alertDialog;

  public FeedbackSubmitCallback(FeedbackDialog feedbackDialog, retrofit2.Call call,
                         MessageDialog2 dialog) {
    super(call, false);
    this.feedbackDialog = feedbackDialog;
    this.alertDialog = dialog;
  }

  @Override
  public boolean onResponseFailure(int status, String message) {
    Toast.makeText(WelroTro.appContext, message, Toast.LENGTH_SHORT).show();
    if (alertDialog != null) {
      String errorMessage = message;
      // An empty server message is replaced with a generic one so the alert never has a blank
      // body.
      if (TextUtils.isEmpty(message)) {
        errorMessage = "Sorry, we failed to submit your feedback. Please check your input and try again";
      }
      MessageDialog2.ActionListener listener = new FailureDismissListener(this);
      // The same MessageDialog2 instance the caller passed in is reconfigured as the failure
      // notice, and its listener is swapped so OK closes both dialogs.
      alertDialog.configure(true, true, R.drawable.ic_alert_large_vector,
                            "Failed", errorMessage, "OK", null);
      alertDialog.listener = listener;
    }
    // Re-enabling submit lets the user try again after the failure.
    if (FeedbackDialog.getSubmitButton(feedbackDialog) != null) {
      FeedbackDialog.getSubmitButton(feedbackDialog).setEnabled(true);
    }
    return false;
  }

  @Override
  public void onResponseSuccess(retrofit2.Response<SimpleStatusResponseModel> response) {
    Toast.makeText(WelroTro.appContext, "You have successfully submitted the feedback", Toast.LENGTH_SHORT)
        .show();
    Dialog dialog = alertDialog;
    if (dialog != null) {
      dialog.dismiss();
    }
    // The submit button's presence is checked before the email and message fields are emptied.
    if (FeedbackDialog.getSubmitButton(feedbackDialog) != null) {
      FeedbackDialog.getEmailEdit(feedbackDialog).setText("");
      FeedbackDialog.getMessageEdit(feedbackDialog).setText("");
      FeedbackDialog.getSubmitButton(feedbackDialog).setEnabled(true);
    }
    // When the flag is set, the input views are hidden and the dialog stays open with a thanks
    // title and a prompt to rate on the Play Store; otherwise the dialog closes.
    if (FeedbackDialog.isSubmitting(feedbackDialog)) {
      FeedbackDialog.getSubmitButton(feedbackDialog).setVisibility(View.GONE);
      FeedbackDialog.getMessageEdit(feedbackDialog).setVisibility(View.GONE);
      FeedbackDialog.getEmailEdit(feedbackDialog).setVisibility(View.GONE);
      FeedbackDialog.getSubtitleHintView(feedbackDialog).setVisibility(View.GONE);
      FeedbackDialog.getSubtitleView(feedbackDialog).setVisibility(View.VISIBLE);
      FeedbackDialog.getTitleView(feedbackDialog).setText("Thanks for your feedback");
      FeedbackDialog.getSubtitleView(feedbackDialog).setText("Please rate us on Playstore too");
    } else {
      feedbackDialog.dismiss();
    }
    // getSource must not return null here, or equalsIgnoreCase throws.
    if (FeedbackDialog.getSource(feedbackDialog).equalsIgnoreCase("source_other")) {
      AppPrefs.getInstance().prefs.edit().putBoolean("ratingHasRatingSubmitted", true).apply();
    }
  }
}
