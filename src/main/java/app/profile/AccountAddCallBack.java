/*
 * Handles the server's reply to an add-account request on the transfer screen. On success it gives
 * the locally built account the id the server returned and puts that account at the front of the
 * fragment's wallet list. It then records an analytics event, rebuilds the account section and
 * resets the amount form for a new transfer. On failure it turns the shared dialog into an error
 * message. The caller hands in the fragment, the pending account and the dialog, and this class
 * changes all of them in place.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.events2.TransferAccountEvent;
import app.dialogs.MessageDialog2;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;
import retrofit2.Call;
import retrofit2.Response;

public class AccountAddCallBack extends RestCallBack<AccountAddDelModel> {

    private final TransferAccountFragment fragment;
    private final WalletAccountDetailsModel account;
    private final MessageDialog2 dialog;

    /**
     * The call and false go to the base class. The fragment, account and dialog are kept so the
     * reply can update them.
     */
    public AccountAddCallBack(TransferAccountFragment fragment, Call<AccountAddDelModel> rpcCall, WalletAccountDetailsModel account, MessageDialog2 dialog) {
        super(rpcCall, false);
        this.fragment = fragment;
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        try {
            // An empty or null server message falls back to the generic text, so the dialog always
            // gives a reason. If reconfiguring the dialog fails, the exception is only logged to
            // Crashlytics and is not rethrown.
            dialog.configure(true, false,
                    R.drawable.ic_alert_large_vector,
                    "Failed",
                    TextUtils.isEmpty(errorMessage) ? "Sorry, there was an error adding the account" : errorMessage,
                    "OK", null);
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        return false;
    }

    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> response) {
        // A successful status with no body is handled like a failure, because without a body there
        // is no id to give the account.
        if (response.body() != null) {
            account.id = response.body().id;
            // Index 0 places the new account first in the list that the section is rebuilt from
            // below.
            fragment.getWalletAccounts().add(0, account);

            Analytics.getTracker().post(new TransferAccountEvent(account));
            // The old account views are cleared before setupWalletSectionOf runs, so the section
            // is rebuilt from the updated list instead of being added onto the rows already there.
            fragment.getUserAccountsLayout().removeAllViews();

            fragment.setupWalletSectionOf();

            fragment.getAmountInput().setHint("Enter Amount");
            fragment.getAmountInput().setText("");

            fragment.getConfirmCheckBox().setVisibility(View.VISIBLE);
            fragment.getWalletAccountsTitle().setVisibility(View.VISIBLE);
            fragment.getProceedButton().setText("PROCEED");
            fragment.getProceedButton().setEnabled(true);

            fragment.applyAmountLimit(5);

            try {

                dialog.dismiss();
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
            Toast.makeText(fragment.getContext(), "Successfully added Wallet Account",
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            dialog.configure(true, false,
                    R.drawable.ic_alert_large_vector,
                    "Failed",
                    "Sorry, there was an error adding the account. Please check the information and try again",
                    "OK", null);
        }
    }
}
