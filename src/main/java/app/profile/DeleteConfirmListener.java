/*
 * Listener for a confirm-delete message dialog. Both buttons dismiss the dialog, and confirming
 * asks BankWithdrawalFragment.removeAccount to delete the account this listener was built with.
 */
package app.profile;

import app.dialogs.MessageDialog;
import in.welrotro.androidapp.retrofit.transferaccounts.BankAccountsDetailsModel;

public class DeleteConfirmListener implements MessageDialog.MessageDialogListener {
    public final BankWithdrawalFragment owner;
    public final BankAccountsDetailsModel account;

    public DeleteConfirmListener(BankWithdrawalFragment owner, BankAccountsDetailsModel account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onDone(MessageDialog dialog) {
        dialog.dismiss();
        // An account whose id is -1 is never sent for removal; the dialog just closes.
        if (account.id != -1) {
            BankWithdrawalFragment.removeAccount(owner, account, "TXNBDA");
        }
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
    }
}
