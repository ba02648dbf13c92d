/*
 * On success with a body, it copies each section of the response into the fragment, sets the
 * session's available balance and posts an EventMarker, then refreshes views. Failure stores the
 * HTTP code and refreshes. A success with a null body only sets STATUS_EMPTY and does not call
 * refreshViews.
 */
package app.profile;

import app.ui.profile.WithdrawalsFragment;

import app.analytics.Analytics;
import app.analytics.marker.EventMarker;
import app.prefs.SessionManager;
import app.device.AppHelper;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.TransferAccountsResponseModel;

/**
 * Fills WithdrawalsFragment from the transfer-accounts response and records the response
 * code.
 */
public class TransferAccountsCallBack extends RestCallBack<TransferAccountsResponseModel> {

    public final WithdrawalsFragment fragment;

    public TransferAccountsCallBack(WithdrawalsFragment fragment, retrofit2.Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int code, String responseBody) {
        // The code is stored before refreshViews runs, so the refresh sees this request's outcome.
        WithdrawalsFragment.setResponseCode(this.fragment, code);
        WithdrawalsFragment.refreshViews(this.fragment);
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<TransferAccountsResponseModel> response) {
        if (response.body() != null) {
            // 200 is recorded before the fields are filled, replacing any earlier failure code or
            // STATUS_EMPTY.
            WithdrawalsFragment.setResponseCode(this.fragment, 200);
            // The fields below are all read from this stored response, so it must be set first.
            WithdrawalsFragment.setAccountsResponse(this.fragment, response.body());
            WithdrawalsFragment.setBankAccounts(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).bank_accounts);
            WithdrawalsFragment.setRechargeAccounts(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).recharge_accounts);
            WithdrawalsFragment.setWalletAccounts(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).wallet_accounts);
            WithdrawalsFragment.setVouchers(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).vouchers);
            WithdrawalsFragment.setLimits(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).limit);
            WithdrawalsFragment.setWithdrawalBalance(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).balance);
            WithdrawalsFragment.setBalanceByCurrency(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).balance_by_currency_type);
            WithdrawalsFragment.setWithdrawalBalance(this.fragment, WithdrawalsFragment.getWithdrawalBalance(this.fragment).voucher);
            WithdrawalsFragment.setBalanceByOptions(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).balance_by_withdraw_options);
            WithdrawalsFragment.setWithdrawalTypes(this.fragment, WithdrawalsFragment.getAccountsResponse(this.fragment).withdrawal_types);
            // A null userDetails or limit throws here. The exception is logged to Crashlytics, the
            // EventMarker is skipped and refreshViews still runs.
            try {
                // The available balance shown for the user comes from the response's maximum
                // transfer amount.
                SessionManager.getInstance().userDetails.setAvailableBalance(response.body().limit.max_transfer_amount);
                Analytics.getTracker().post(new EventMarker());
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
            WithdrawalsFragment.refreshViews(this.fragment);
        } else {
            // Views are not refreshed on this path; only the status is recorded.
            WithdrawalsFragment.setResponseCode(this.fragment, AppHelper.STATUS_EMPTY);
        }
    }
}
