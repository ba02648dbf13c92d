/*
 * Posted 1500 ms after a final spin with no reward and no turns left. It re-renders the fragment's
 * outcome with fixed arguments, but only while the fragment is attached.
 */
package app.slotmachine.ui;

public class SpinAgainTask implements Runnable {
  public final ScrollSettleTask owner;

  public SpinAgainTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (this.owner.listener.fragment.getActivity() != null) {
      SlotMachineFragment.renderOutcome(this.owner.listener.fragment, true, -1, null);
    }
  }
}
