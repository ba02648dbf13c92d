/*
 * Shows the three-of-a-kind win dialog after the reels settle. ScrollSettleTask schedules it when
 * all three reels land on the same symbol and that symbol has a turn3 reward.
 */
package app.slotmachine.ui;

import app.slotmachine.dialog.SlotMachineWinDialog;

public class AllMatchDialogTask implements Runnable {
  public final ScrollSettleTask owner;
  public final int reelIndex;
  public final SlotMachineWinDialog.Listener callback;

  public AllMatchDialogTask(ScrollSettleTask owner, int reelIndex,
      SlotMachineWinDialog.Listener callback) {
    this.owner = owner;
    this.reelIndex = reelIndex;
    this.callback = callback;
  }

  @Override public void run() {
    // Does nothing once the fragment is detached. reelIndex indexes the symbols list that
    // GameDataCallback sorted, and the dialog gets 3 where the pair dialogs get 2.
    if (this.owner.listener.fragment.getActivity() != null) {
      new app.slotmachine.dialog.SlotMachineWinDialog(this.owner.listener.fragment.getActivity(),
          true, SlotMachineFragment.getGameData(this.owner.listener.fragment).symbols.get(this.reelIndex), 3,
          SlotMachineFragment.getGameData(this.owner.listener.fragment).festival_landing_page_url, this.callback).show();
    }
  }
}
