/*
 * Listens to a confirmation dialog about one account. Confirming dismisses the dialog and asks the
 * transfer fragment to delete the account with the "TXNWDA" code; cancelling only dismisses the
 * dialog.
 */
package app.profile;

import app.dialogs.MessageDialog;
import in.welrotro.androidapp.retrofit.transferaccounts.WalletAccountDetailsModel;

public class AccountTransferConfirmListener implements MessageDialog.MessageDialogListener {

    private final TransferAccountFragment transferFragment;
    private final WalletAccountDetailsModel account;

    public AccountTransferConfirmListener(TransferAccountFragment fragment, WalletAccountDetailsModel account) {
        this.transferFragment = fragment;
        this.account = account;
    }

    @Override
    public void onDone(MessageDialog dialog) {
        dialog.dismiss();

        // An account whose id is -1 is only dismissed and is never passed to deleteAccount.
        if (account.id != -1) {
            transferFragment.deleteAccount(account, "TXNWDA");
        }
    }

    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
    }
}
