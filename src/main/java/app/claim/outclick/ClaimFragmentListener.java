/*
 * Implements MissingCashbackHelpListener while only holding the MissingClaimFragment it was built
 * with, adding no behaviour here.
 */
package app.claim.outclick;

import app.dialogs.MissingCashbackHelpDialog;

public class ClaimFragmentListener implements MissingCashbackHelpDialog.MissingCashbackHelpListener {
    public final MissingClaimFragment claimFragment;

    public ClaimFragmentListener(MissingClaimFragment claimFragmentTemp) {
        this.claimFragment = claimFragmentTemp;
    }
}
