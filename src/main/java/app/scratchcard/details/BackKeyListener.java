/*
 * Handles the back key for the scratch card dialog with the same rule as its back button: a partly
 * scratched card is first revealed in full, and the next press dismisses.
 */
package app.scratchcard.details;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {

	public final ScratchCardDialog dialog;

	public BackKeyListener(ScratchCardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (dialog.revealedFraction > 0 && !dialog.revealed) {
				dialog.scratchView.reveal();
				dialog.revealed = true;
			} else {
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}
}
