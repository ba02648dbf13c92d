/*
 * The left button of the failure alert closes both the feedback dialog and the alert held by the
 * callback; the right button does nothing.
 */
package app.dialogs;

public class FailureDismissListener implements MessageDialog2.ActionListener {

  public final FeedbackSubmitCallback callback;

  public FailureDismissListener(FeedbackSubmitCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onLeftClick(MessageDialog2 dialog) {
    callback.feedbackDialog.dismiss();
    callback.alertDialog.dismiss();
  }

  @Override
  public void onRightClick(MessageDialog2 dialog) {
    //no impl
  }
}
