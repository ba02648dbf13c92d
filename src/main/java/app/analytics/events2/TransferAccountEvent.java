/*
 * Carries one transfer account model in a public field, set by the constructor and read by whoever
 * handles the event.
 */
package app.analytics.events2;

import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;

public class TransferAccountEvent {
	
	 /**
     * The associated transfer account
     */
    public BaseTransferAccountModel transferAccount;

    public TransferAccountEvent(final BaseTransferAccountModel transferAccount) {
        this.transferAccount = transferAccount;
    }

}
