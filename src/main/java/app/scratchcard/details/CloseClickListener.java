/*
 * Click listener that dismisses the ScratchCardDetailsDialog it was built with.
 */
package app.scratchcard.details;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	public final ScratchCardDetailsDialog dialog;

	public CloseClickListener(ScratchCardDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
