/*
 * Left-button handler for a dialog: it dismisses the dialog, returns the fragment to its menu and
 * then cancels the given network call; the right button does nothing.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

import retrofit2.Call;

public class CancelDialogListener implements MessageDialog2.ActionListener {
	public final HelpMissingClaimsFragment fragment;
	public final Call call;

	public CancelDialogListener(HelpMissingClaimsFragment fragment, Call call) {
		this.fragment = fragment;
		this.call = call;
	}

	@Override
	public void onLeftClick(MessageDialog2 dialog) {
		dialog.dismiss();
		fragment.showMenu();
		// A null call is allowed and simply means there is no request to cancel.
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public void onRightClick(MessageDialog2 dialog) {
	}
}
