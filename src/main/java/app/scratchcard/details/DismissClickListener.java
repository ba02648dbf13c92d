/*
 * Click listener that dismisses its ScratchTermsDialog; that dialog sets it on its back button.
 */
package app.scratchcard.details;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

	public final ScratchTermsDialog dialog;

	public DismissClickListener(ScratchTermsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
