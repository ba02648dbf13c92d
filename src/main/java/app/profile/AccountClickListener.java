/*
 * Click handler for one account's delete control. Each click passes the fragment and account it
 * was built with to BankWithdrawalFragment.confirmDeleteFor, and it keeps no other state.
 */
package app.profile;

import android.view.View;

import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

public class AccountClickListener implements View.OnClickListener {
    public final BankWithdrawalFragment owner;
    public final BankAccountsDetailsModel account;

    public AccountClickListener(BankWithdrawalFragment owner, BankAccountsDetailsModel account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    /**
     * Called on delete click
     */
    public void onClick(View view) {
        BankWithdrawalFragment.confirmDeleteFor(owner, account);
    }
}
