/*
 * Handles the result of an account-delete request for BankWithdrawalFragment. A failure code or an
 * empty body shows an error toast. A successful body removes the account from the fragment's
 * lists, clears the selection and the rows container, asks the fragment to refresh its accounts
 * and records an analytics event.
 */
package app.profile;

import android.widget.Toast;

import app.analytics.Analytics;
import app.analytics.events2.TransferAccountUpdateEvent;
import retrofit2.Call;
import retrofit2.Response;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

public class AccountDeleteCallback extends RestCallBack<AccountAddDelModel> {

    public final BankWithdrawalFragment owner;
    public final BankAccountsDetailsModel account;

    public AccountDeleteCallback(BankWithdrawalFragment owner, Call<AccountAddDelModel> call, BankAccountsDetailsModel account) {
        super(call, false);
        this.owner = owner;
        this.account = account;
    }

    @Override
    public boolean onResponseFailure(int code, String message) {
        Toast.makeText(owner.getActivity(), "Sorry, couldn't delete the account", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> response) {
        // A successful HTTP response with no body is handled like a failure, so nothing is removed
        // locally.
        if (response.body() != null) {
            Toast.makeText(owner.getActivity(), "Account deleted successfully", Toast.LENGTH_SHORT).show();
            // The account is removed from both the fragment's own list and the withdrawal model's
            // bank_accounts, each guarded against null, so neither list still holds the deleted
            // account.
            if (BankWithdrawalFragment.getBankAccounts(owner) != null) {
                BankWithdrawalFragment.getBankAccounts(owner).remove(account);
            }
            if (BankWithdrawalFragment.getWithdrawalAccounts(owner) != null) {
                if (BankWithdrawalFragment.getWithdrawalAccounts(owner).bank_accounts != null) {
                    BankWithdrawalFragment.getWithdrawalAccounts(owner).bank_accounts.remove(account);
                }
            }
            // The selection is cleared because it may refer to the deleted account, and the
            // container is emptied before refreshAccounts runs.
            BankWithdrawalFragment.setSelectedAccount(owner, null);
            BankWithdrawalFragment.getAccountsContainer(owner).removeAllViews();
            BankWithdrawalFragment.refreshAccounts(owner);
            Analytics.getTracker().track(new TransferAccountUpdateEvent(account));
        } else {
            Toast.makeText(owner.getActivity(), "Sorry, couldn't delete the account", Toast.LENGTH_SHORT).show();
        }
    }

}
