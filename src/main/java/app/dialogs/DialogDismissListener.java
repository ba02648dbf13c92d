/*
 * Click listener that dismisses the CashbackLearnMoreDialog it was built with, whichever view was
 * clicked.
 */
package app.dialogs;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener
{
	public final CashbackLearnMoreDialog dialog;

	public DialogDismissListener(CashbackLearnMoreDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
