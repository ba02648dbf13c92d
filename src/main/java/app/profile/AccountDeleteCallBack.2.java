package app.profile;

import android.widget.Toast;

import c.a.a.a.a_2;
import app.analytics.Analytics;
import app.analytics.events2.TransferAccountUpdateEvent;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the server reply to deleting one account from the transfer screen.
 */
public class AccountDeleteCallBack extends RestCallBack<AccountAddDelModel> {

    private final TransferAccountFragment transferFragment;
    private final WalletAccountDetailsModel account;

    public AccountDeleteCallBack(TransferAccountFragment fragment, Call<AccountAddDelModel> rpcCall, WalletAccountDetailsModel account) {
        super(rpcCall, false);
        this.transferFragment = fragment;
        this.account = account;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        a_2.a(transferFragment, "Sorry, couldn't delete the account", Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> response) {
        // A success status with no body counts as a failed delete, and the local list is left as
        // it is.
        if (response.body() != null) {
            a_2.a(transferFragment, "Account deleted successfully", Toast.LENGTH_SHORT);

            // Drop the account from the backing list before the rows are cleared and rebuilt, so
            // it does not reappear; the selection is reset because it may have pointed at this
            // account.
            transferFragment.getWalletAccounts().remove(account);
            transferFragment.getUserAccountsLayout().removeAllViews();
            transferFragment.setSelectedWallet(null);
            transferFragment.setupWalletSectionOf();

            Analytics.getTracker().track(new TransferAccountUpdateEvent(account));
        } else {
            a_2.a(transferFragment, "Sorry, couldn't delete the account", Toast.LENGTH_SHORT);
        }
    }
}
