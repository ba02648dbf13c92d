/*
 * Dialog listener whose left button clears the outclick selection on the MissingClaimFragment of
 * the ClaimClickListener it belongs to; the right button does nothing.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

public class ClaimCancelListener implements MessageDialog2.ActionListener {
    public final ClaimClickListener host;

    public ClaimCancelListener(ClaimClickListener host) {
        this.host = host;
    }

    @Override
    public void onLeftClick(MessageDialog2 alertDialog) {
        // The tag and the text are both cleared so the view shows nothing selected.
        MissingClaimFragment.getOutclickView(host.fragment).setTag(null);
        MissingClaimFragment.getOutclickView(host.fragment).setText("");
        alertDialog.dismiss();
    }

    @Override
    public void onRightClick(MessageDialog2 alertDialog) {

    }
}
