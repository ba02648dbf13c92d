/*
 * On click, applies the bank dialog's selection: it rebuilds the bank tag row from the fragment's
 * selected list and closes the dialog. A selected "Others" is taken out of the list, the
 * other-banks input and hint are shown, and the fragment is flagged as having other banks;
 * otherwise those views are hidden.
 */
package app.coupon.bank;

import android.app.Dialog;
import android.view.View;

public class OthersToggleListener implements View.OnClickListener {
    public final AccountFragment fragment;
    public final Dialog dialog;

    public OthersToggleListener(AccountFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The row is cleared first so that re-adding every selected bank does not duplicate
        // existing tags.
        fragment.getBankTagsLayout().removeAllViews();

        if (fragment.getSelectedCards().contains("Others")) {
            fragment.getSelectedCards().remove("Others");
            fragment.getOtherBanksLayout().setVisibility(View.VISIBLE);
            fragment.getBanksHintView().setVisibility(View.VISIBLE);
            fragment.setHasOtherBanks(true);
        } else {
            fragment.getOtherBanksLayout().setVisibility(View.GONE);
            fragment.getBanksHintView().setVisibility(View.GONE);
        }

        for (int i = 0; i < fragment.getSelectedCards().size(); i++) {
            String s = fragment.getSelectedCards().get(i);
            if (!s.equalsIgnoreCase("Others"))
                fragment.addBankTag(s);
        }
        String others = "" + fragment.getSelectedCards().size();
        dialog.cancel();
    }
}
