/*
 * Handles a message dialog's buttons during a claim request: the left one cancels the held
 * Retrofit call, dismisses the dialog and, in progress mode, closes the activity; the right one
 * does nothing.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;
import com.crashlytics.android.Crashlytics;

public class ClaimDialogCallback implements MessageDialog2.ActionListener{
    public final MissingClaimFragment fragment;
    public final retrofit2.Call dialog;
    public ClaimDialogCallback(MissingClaimFragment fragment, retrofit2.Call dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onLeftClick(MessageDialog2 dialog) {
        try {
            // The field, not the parameter, is the Retrofit call, and it may be null.
            if (this.dialog != null) {
                this.dialog.cancel();
            }

            dialog.dismiss();

            if (dialog.showProgress) {
                fragment.getActivity().finish();
            }
        }catch (Throwable t){
            // Failures are logged rather than rethrown.
            Crashlytics.logException(t);
        }

    }

    @Override
    public void onRightClick(MessageDialog2 dialog) {

    }
}
