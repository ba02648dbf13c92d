/*
 * Carries the transfer account model for an update in a public field that the constructor sets and
 * handlers read.
 */
package app.analytics.events2;

import in.welrotro.androidapp.retrofit.transferaccounts.BaseTransferAccountModel;

public class TransferAccountUpdateEvent {
	
	 /**
     * The associated transfer account
     */
    public BaseTransferAccountModel transferAccount;

    public TransferAccountUpdateEvent(final BaseTransferAccountModel transferAccount) {
        this.transferAccount = transferAccount;
    }

}
