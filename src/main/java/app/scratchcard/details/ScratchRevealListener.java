package app.scratchcard.details;

import in.welrotro.androidapp.widget.customLayouts.ScratchImageView;

/**
 * Ties the scratch view's reveal events to its dialog. It declares no methods of its own.
 */
public class ScratchRevealListener implements ScratchImageView.RevealListener {

	public final ScratchCardDialog dialog;

	public ScratchRevealListener(ScratchCardDialog dialog) {
		this.dialog = dialog;
	}

}
