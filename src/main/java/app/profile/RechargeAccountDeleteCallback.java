/*
 * Applies the server's reply to a recharge-account delete. A reply with a body removes the account
 * from the fragment's account list and from the response model's recharge_accounts. It then clears
 * the selection, empties the layout, reloads the rows, posts a TransferAccountUpdateEvent and
 * confirms with a toast. A null body or a failure shows an error toast and leaves the lists
 * unchanged.
 */
package app.profile;

import android.widget.Toast;

import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

import app.analytics.Analytics;
import app.analytics.events2.TransferAccountUpdateEvent;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeAccountDeleteCallback extends RestCallBack<AccountAddDelModel> {
    private final RechargeAccountsFragment fragment;
    private final RechargeAccountDetailsModel account;
    public RechargeAccountDeleteCallback(
            RechargeAccountsFragment fragment,
            Call addAccountCall,
            RechargeAccountDetailsModel account) {
        super(addAccountCall, false);
        this.fragment = fragment;
        this.account = account;
    }
    @Override
    public boolean onResponseFailure(int _statusCode, String _failureMessage) {
        Toast.makeText(fragment.getActivity(), "Sorry, couldn't delete the account", Toast.LENGTH_SHORT).show();
        return false;
    }
    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> _response) {
        if (_response.body() != null) {
            RechargeAccountsFragment.getRechargeAccounts(fragment).remove(account);
            // The selection is cleared before reloading so a removed account is not left selected.
            RechargeAccountsFragment.setSelectedAccount(fragment, null);
            RechargeAccountsFragment.getAccountsResponse(fragment).recharge_accounts.remove(account);
            RechargeAccountsFragment.getAccountsLayout(fragment).removeAllViews();
            RechargeAccountsFragment.reloadAccounts(fragment);
            // The event carries the removed account, so other screens can drop it from their own
            // lists.
            Analytics.getTracker().post(new TransferAccountUpdateEvent(account));
            // visual feedback
            Toast.makeText(fragment.getActivity(), "Account deleted successfully",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "Sorry, couldn't delete the account",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
