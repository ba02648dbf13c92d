/*
 * Click listener that dismisses the given WithdrawalLearnMoreFragment on any click; that fragment
 * attaches one to its close icon.
 */
package app.dialogs;

import android.view.View;

public class FragmentDismissListener implements View.OnClickListener
{
	public final WithdrawalLearnMoreFragment fragment;

	public FragmentDismissListener(WithdrawalLearnMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.dismiss();
	}
}
