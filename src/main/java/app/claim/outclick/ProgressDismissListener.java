/*
 * Progress dialog action that cancels the given request, when there is one, and then dismisses the
 * dialog; the right action does nothing.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;
import retrofit2.Call;

public class ProgressDismissListener implements MessageDialog2.ActionListener {

    public final Call callback;

    public ProgressDismissListener(HelpMissingClaimsFragment fragment, Call callback) {

        this.callback = callback;
    }

    @Override
    public void onLeftClick(MessageDialog2 dialog) {
        if (callback != null) {
            callback.cancel();
        }
        dialog.dismiss();
    }

    @Override
    public void onRightClick(MessageDialog2 dialog) {

    }
}
