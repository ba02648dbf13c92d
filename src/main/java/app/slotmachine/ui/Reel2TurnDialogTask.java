/*
 * Shows the pair win dialog when reels 2 and 3 match each other but reel 1 differs, for the symbol
 * the two share. It passes 2 like the reel 1 pair case.
 */
package app.slotmachine.ui;

import app.slotmachine.dialog.SlotMachineWinDialog;

public class Reel2TurnDialogTask implements Runnable {
  public final ScrollSettleTask owner;
  public final int reelIndex;
  public final SlotMachineWinDialog.Listener callback;

  public Reel2TurnDialogTask(ScrollSettleTask owner, int reelIndex,
      SlotMachineWinDialog.Listener callback) {
    this.owner = owner;
    this.reelIndex = reelIndex;
    this.callback = callback;
  }

  @Override public void run() {
    // Skipped while the fragment is detached. reelIndex comes from reel 2 of the spin result.
    if (this.owner.listener.fragment.getActivity() != null) {
      new app.slotmachine.dialog.SlotMachineWinDialog(this.owner.listener.fragment.getActivity(), true,
          SlotMachineFragment.getGameData(this.owner.listener.fragment).symbols.get(this.reelIndex), 2,
          SlotMachineFragment.getGameData(this.owner.listener.fragment).festival_landing_page_url, this.callback).show();
    }
  }
}
