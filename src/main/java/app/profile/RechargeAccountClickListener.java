/*
 * Click listener bound to one recharge account when it is built. Any click on its view passes that
 * account and the fragment to RechargeAccountsFragment.promptDelete, so one instance is needed per
 * row.
 */
package app.profile;

import android.view.View;

import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

public class RechargeAccountClickListener implements View.OnClickListener {
    private final RechargeAccountsFragment fragment;
    private final RechargeAccountDetailsModel account;
    public RechargeAccountClickListener(RechargeAccountsFragment fragment, RechargeAccountDetailsModel account) {
        this.fragment = fragment;
        this.account = account;
    }
    @Override
    public void onClick(View v) {
        RechargeAccountsFragment.promptDelete(fragment, account);
    }
}
