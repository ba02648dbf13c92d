/*
 * Puts the store name of the picked list entry into MissingClaimFragment's transacted place view,
 * unless the listener was built to ignore selections.
 */
package app.claim.outclick;

import app.dialogs.SimpleListDialog;

public class StoreNameListener2 implements SimpleListDialog.OnItemSelectedListener {
    public final MissingClaimFragment claimFragment;
    public final boolean ignoreSelection;
    public final MissingClaimFragment.MerchantAdapter storeList;

    public StoreNameListener2(MissingClaimFragment claimFragmentTemp, boolean ignoreSelection, MissingClaimFragment.MerchantAdapter storeList) {
        this.claimFragment = claimFragmentTemp;
        this.ignoreSelection = ignoreSelection;
        this.storeList = storeList;
    }

    @Override
    public void onItemSelected(int which) {
        if (ignoreSelection) {
            return;
        }

        // which must be a valid index into storeList.items. The fragment's selected merchant is
        // not changed here.
        MissingClaimFragment.getTransactedPlaceView(claimFragment).setText(storeList.items.get(which).store_name);
    }
}
