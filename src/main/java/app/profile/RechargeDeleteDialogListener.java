/*
 * Handles the confirm dialog for deleting one recharge account. Both buttons close the dialog, and
 * confirming asks RechargeAccountsFragment.deleteAccount to remove the account with the "TXNMDA"
 * type string.
 */
package app.profile;

import app.dialogs.MessageDialog;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

public class RechargeDeleteDialogListener implements MessageDialog.MessageDialogListener {
    private final RechargeAccountsFragment fragment;
    private final RechargeAccountDetailsModel account;
    public RechargeDeleteDialogListener(RechargeAccountsFragment fragment,
                                        RechargeAccountDetailsModel account) {
        this.fragment = fragment;
        this.account = account;
    }
    @Override
    public void onDone(MessageDialog dialog) {
        dialog.dismiss();
        // An account whose id is -1 only has the dialog dismissed, and no delete request is made
        // for it.
        if (account.id != -1) {
            RechargeAccountsFragment.deleteAccount(fragment, account, "TXNMDA");
        }
    }
    @Override
    public void onCancel(MessageDialog dialog) {
        dialog.dismiss();
    }
}
