/*
 * Stops the fragment's audio. ScrollSettleTask posts it 2000 ms after the last reel stops, after
 * every other follow-up task.
 */
package app.slotmachine.ui;

public class RefreshTask implements Runnable {
  public final ScrollSettleTask owner;

  public RefreshTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    SlotMachineFragment.stopMediaPlayer(this.owner.listener.fragment);
  }
}
