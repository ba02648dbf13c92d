/*
 * Click listener for one saved account that passes the account to the transfer fragment's delete
 * confirmation; it deletes nothing itself, and the fragment decides what happens next.
 */
package app.profile;

import android.view.View;

import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;

public class AccountDeleteClickListener implements View.OnClickListener {

    private final TransferAccountFragment transferFragment;
    private final WalletAccountDetailsModel account;

    public AccountDeleteClickListener(TransferAccountFragment fragment, WalletAccountDetailsModel account) {
        this.transferFragment = fragment;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        transferFragment.confirmDeleteAccount(account);
    }
}
