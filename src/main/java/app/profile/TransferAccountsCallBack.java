package app.profile;

import app.analytics.Analytics;
import app.analytics.marker.EventMarker;
import app.prefs.SessionManager;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;

/**
 * Fills WithdrawalOverviewFragment from the transfer-accounts response and records the response
 * code.
 */
public class TransferAccountsCallBack extends RestCallBack<TransferAccountsResponseModel> {

    public final WithdrawalOverviewFragment fragment;

    public TransferAccountsCallBack(WithdrawalOverviewFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int code, String responseBody) {
        // The code is stored before refreshViews, so the views render from it.
        WithdrawalOverviewFragment.setResponseCode(this.fragment, code);
        WithdrawalOverviewFragment.refreshViews(this.fragment);
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<TransferAccountsResponseModel> response) {
        if (response.body() != null) {
            // Success is recorded as 200 before any fields are copied.
            WithdrawalOverviewFragment.setResponseCode(this.fragment, 200);
            WithdrawalOverviewFragment.setAccountsResponse(this.fragment, response.body());
            WithdrawalOverviewFragment.passRechargeAccounts(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).bank_accounts);
            WithdrawalOverviewFragment.passWalletAccounts(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).recharge_accounts);
            WithdrawalOverviewFragment.passVoucherAccounts(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).wallet_accounts);
            WithdrawalOverviewFragment.passAccountList(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).vouchers);
            WithdrawalOverviewFragment.echoLimits(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).limit);
            WithdrawalOverviewFragment.setWithdrawalBalance(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).balance);
            WithdrawalOverviewFragment.setBalanceByCurrency(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).balance_by_currency_type);
            WithdrawalOverviewFragment.setWithdrawalBalance(this.fragment, WithdrawalOverviewFragment.getWithdrawalBalance(this.fragment).voucher);
            WithdrawalOverviewFragment.setBalanceByOptions(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).balance_by_withdraw_options);
            WithdrawalOverviewFragment.setWithdrawalTypes(this.fragment, WithdrawalOverviewFragment.getAccountsResponse(this.fragment).withdrawal_types);
            // If this throws, for example with no session user or a null limit, the error is
            // caught so refreshViews below still runs.
            try {
                SessionManager.getInstance().userDetails.setAvailableBalance(response.body().limit.max_transfer_amount);
                Analytics.getTracker().post(new EventMarker());
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            WithdrawalOverviewFragment.refreshViews(this.fragment);
        } else {
            // A success with no body stores 64000 and does not refresh the views.
            WithdrawalOverviewFragment.setResponseCode(this.fragment, 64000);
        }
    }
}
