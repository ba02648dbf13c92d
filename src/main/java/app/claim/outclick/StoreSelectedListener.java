/*
 * Makes a picked store the selected merchant of MissingClaimFragment. It shows the store's name
 * and optional text, resets the form and clears the chosen outclick.
 */
package app.claim.outclick;

import android.text.TextUtils;
import android.view.View;

import app.dialogs.SimpleListDialog;

import in.welrotro.androidapp.retrofit.responsemodels.OutclickModel;

public class StoreSelectedListener implements SimpleListDialog.OnItemSelectedListener {
    public final MissingClaimFragment claimFragment;
    public final boolean ignoreSelection;
    public final MissingClaimFragment.MerchantAdapter storeList;

    public StoreSelectedListener(MissingClaimFragment claimFragmentTemp, boolean ignoreSelection, MissingClaimFragment.MerchantAdapter storeList) {
        this.claimFragment = claimFragmentTemp;
        this.ignoreSelection = ignoreSelection;
        this.storeList = storeList;
    }

    @Override
    public void onItemSelected(int which) {
        if (ignoreSelection) {
            return;
        }

        MissingClaimFragment.setSelectedMerchant(this.claimFragment, this.storeList.items.get(which));
        MissingClaimFragment.getMerchantNameView(claimFragment).setText(MissingClaimFragment.getSelectedMerchant(claimFragment).store_name);
        // Passes false, whereas ClaimSubmitCallBack passes true when resetting after a successful
        // submission.
        MissingClaimFragment.resetForm(claimFragment, false);
        // A merchant with empty or null store_text hides the text view instead of showing a blank
        // line.
        if (TextUtils.isEmpty(MissingClaimFragment.getSelectedMerchant(claimFragment).store_text)) {
            MissingClaimFragment.getMerchantTextView(claimFragment).setVisibility(View.GONE);
        } else {
            MissingClaimFragment.getMerchantTextView(claimFragment).setText(MissingClaimFragment.getSelectedMerchant(claimFragment).store_text);
            MissingClaimFragment.getMerchantTextView(claimFragment).setVisibility(View.VISIBLE);
        }

        // With no selected outclick, PurchaseDateListener2 ignores picked dates until a new
        // outclick is chosen.
        MissingClaimFragment.setSelectedOutclick(claimFragment, (OutclickModel) null);
    }
}
