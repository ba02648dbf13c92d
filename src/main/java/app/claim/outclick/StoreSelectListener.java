/*
 * Makes a picked merchant the fragment's selected merchant. It shows the merchant's name, calls
 * resetForm(false), shows or hides the merchant note depending on store_text, and finally clears
 * the selected outclick so that no earlier choice stays selected. A locked listener ignores picks.
 */
package app.claim.outclick;

import android.text.TextUtils;
import android.view.View;

import app.dialogs.SimpleListDialog;

import in.welrotro.androidapp.retrofit.responsemodels.OutclickModel;

public class StoreSelectListener implements SimpleListDialog.OnItemSelectedListener {
	public final HelpMissingClaimsFragment fragment;
	public final boolean locked;
	public final HelpMissingClaimsFragment.MerchantSpinnerAdapter storeList;

	public StoreSelectListener(HelpMissingClaimsFragment fragment, boolean locked,
							   HelpMissingClaimsFragment.MerchantSpinnerAdapter storeList) {
		this.fragment = fragment;
		this.locked = locked;
		this.storeList = storeList;
	}

	@Override
	public void onItemSelected(int which) {
		if (!locked) {
			fragment.setSelectedMerchant(storeList.items.get(which));
			fragment.getMerchantNameText().setText(fragment.getSelectedMerchant().store_name);
			fragment.resetForm(false);
			// TextUtils.isEmpty treats null and an empty string alike, so a merchant without
			// store_text hides the note view entirely.
			if (TextUtils.isEmpty(fragment.getSelectedMerchant().store_text)) {
				fragment.getMerchantText().setVisibility(View.GONE);
			} else {
				fragment.getMerchantText().setText(fragment.getSelectedMerchant().store_text);
				fragment.getMerchantText().setVisibility(View.VISIBLE);
			}
			// The cast selects the OutclickModel overload of setSelectedOutclick for the null
			// argument.
			fragment.setSelectedOutclick((OutclickModel) null);
		}
	}
}
