/*
 * Copies the store name of the picked merchant list entry into the transacted-place field, unless
 * the listener was built locked.
 */
package app.claim.outclick;

import app.dialogs.SimpleListDialog;

public class StoreNameListener implements SimpleListDialog.OnItemSelectedListener {
	public final HelpMissingClaimsFragment fragment;
	public final boolean locked;
	public final HelpMissingClaimsFragment.MerchantSpinnerAdapter storeList;

	public StoreNameListener(HelpMissingClaimsFragment fragment, boolean locked,
							 HelpMissingClaimsFragment.MerchantSpinnerAdapter storeList) {
		this.fragment = fragment;
		this.locked = locked;
		this.storeList = storeList;
	}

	@Override
	public void onItemSelected(int which) {
		if (!locked) {
			// The index which is used directly on storeList.items, so it must be a valid position
			// in that list.
			fragment.getTransactedPlaceText().setText(storeList.items.get(which).store_name);
		}
	}
}
