/*
 * Click handler that, on any tap, asks the settings fragment it holds to reload through
 * SubscriptionSettingsFragment.reload.
 */
package app.coupon.bank;

import android.view.View;

public class ManageClickListener implements View.OnClickListener {
	public final SubscriptionSettingsFragment fragment;

	public ManageClickListener(SubscriptionSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SubscriptionSettingsFragment.reload(fragment);
	}
}
