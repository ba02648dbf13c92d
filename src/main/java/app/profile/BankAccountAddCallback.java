/*
 * Handles the server reply to a request that adds a bank account from IfscLookupFragment. When the
 * reply has a body, the server id is copied onto the pending account, the dialog is dismissed, a
 * TransferAccountEvent is posted, a toast is shown and the fragment's back stack is popped. A null
 * body or a failure turns the same dialog into a "Failed" alert instead.
 */
package app.profile;

import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.events2.TransferAccountEvent;
import app.dialogs.MessageDialog2;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

import retrofit2.Call;
import retrofit2.Response;

public class BankAccountAddCallback extends RestCallBack<AccountAddDelModel> {
    private final IfscLookupFragment fragment;
    /**
     * The account being added. Its id is filled from the reply, and the same object is the payload
     * of the posted event.
     */
    private final BankAccountsDetailsModel account;
    /**
     * The dialog is reused for the outcome: it is dismissed on success and reconfigured as an
     * alert otherwise.
     */
    private final MessageDialog2 dialog;
    public BankAccountAddCallback(IfscLookupFragment fragment,
                                  Call addAccountCall, BankAccountsDetailsModel account,
                                  MessageDialog2 dialog) {
        super(addAccountCall, false);
        this.fragment = fragment;
        this.account = account;
        this.dialog = dialog;
    }
    @Override
    public boolean onResponseFailure(int _statusCode, String _failureMessage) {
        try {
            int imageId = R.drawable.ic_alert_large_vector;
            String title = "Failed";
            // A non-empty server message is shown as is. A null or empty one falls back to a fixed
            // text.
            if (!TextUtils.isEmpty(_failureMessage)) {
                dialog.configure(true, false, imageId, title, _failureMessage, "OK", null);
            } else {
                dialog.configure(true, false, imageId, title, "Sorry, there was an error adding the account", "OK", null);
            }
        } catch (Exception e) {
            // Configuring the dialog can throw, for example when it no longer has a window. The
            // exception is logged and the callback carries on.
            Crashlytics.logException(e);
        }
        return false;
    }
    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> _response) {
        if (_response.body() != null) {
            // The id is copied before the event is posted, so anything that receives the event
            // sees the server-assigned id.
            account.id = _response.body().id;
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            Analytics.getTracker().post(new TransferAccountEvent(account));
            Toast.makeText(fragment.getContext(), "Successfully added Bank Account", Toast.LENGTH_SHORT).show();
            // The back stack is popped only while the fragment is attached, because getActivity()
            // returns null after detach.
            if (fragment.getActivity() != null && fragment.getActivity().getSupportFragmentManager() != null) {
                fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            try {
                int imageId = R.drawable.ic_alert_large_vector;
                String title = "Failed";
                String _failureMessage = "Sorry, there was an error adding the account";
                dialog.configure(true, false, imageId, title,
                        _failureMessage, "OK", null);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // This line runs for both branches, so the proceed button is enabled again whether or not
        // a body came back. onResponseFailure does not touch the button.
        IfscLookupFragment.getProceedButton(fragment).setEnabled(true);
    }
}
