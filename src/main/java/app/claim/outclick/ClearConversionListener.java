/*
 * Left-button handler for the warning dialog that ConversionSelectListener shows: it empties the
 * outclick date field and dismisses the dialog.
 */
package app.claim.outclick;

import app.dialogs.MessageDialog2;

public class ClearConversionListener implements MessageDialog2.ActionListener {
	public final ConversionSelectListener parent;

	public ClearConversionListener(ConversionSelectListener parent) {
		this.parent = parent;
	}

	@Override
	public void onLeftClick(MessageDialog2 dialog) {
		// The tag carries the selected outclick's date value, so it is cleared along with the text
		// to leave no stale value behind.
		parent.fragment.getOutclickDateTimeText().setTag(null);
		parent.fragment.getOutclickDateTimeText().setText("");
		dialog.dismiss();
	}

	@Override
	public void onRightClick(MessageDialog2 dialog) {
	}
}
