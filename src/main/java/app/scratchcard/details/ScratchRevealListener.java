package app.scratchcard.details;

import in.welrotro.androidapp.widget.customLayouts.ScratchImageView;

/**
 * Ties the scratch view's reveal events to its dialog.
 */
public class ScratchRevealListener implements ScratchImageView.RevealListener {

	public final ScratchCardDialog dialog;

	public ScratchRevealListener(ScratchCardDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Keeps the scratched share on the dialog, where back presses read it.
	 */
	@Override
	public void onRevealPercentChanged(ScratchImageView view, float percent) {
		dialog.revealedFraction = percent;
	}

	/**
	 * The card is fully uncovered: the scratch is posted to the server once.
	 */
	@Override
	public void onRevealed(ScratchImageView view) {
		dialog.revealed = true;
		dialog.postScratchResult();
	}

}
