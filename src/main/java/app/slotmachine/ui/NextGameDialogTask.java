/*
 * Shows the dialog with the next game's start time and landing page. ScrollSettleTask schedules it
 * when a spin without a reward leaves no turns, and it does nothing if the fragment is detached.
 */
package app.slotmachine.ui;

public class NextGameDialogTask implements Runnable {
  public final ScrollSettleTask owner;

  public NextGameDialogTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (this.owner.listener.fragment.getActivity() != null) {
      new app.slotmachine.dialog.ShareJackpotDialog(this.owner.listener.fragment.getActivity(), true,
          SlotMachineFragment.getGameData(this.owner.listener.fragment).next_game_start_time,
          SlotMachineFragment.getGameData(this.owner.listener.fragment).festival_landing_page_url).show();
    }
  }
}
