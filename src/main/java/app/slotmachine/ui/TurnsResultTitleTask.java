/*
 * Shows the extra-turns dialog that ScrollSettleTask schedules whenever a spin grants pending
 * turns. It uses the server's title and subtitle when the title is not empty.
 */
package app.slotmachine.ui;

import android.text.TextUtils;

public class TurnsResultTitleTask implements Runnable {
  public final ScrollSettleTask owner;

  public TurnsResultTitleTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    // Skipped while the fragment is detached.
    if (this.owner.listener.fragment.getActivity() != null) {
      if (!TextUtils.isEmpty(SlotMachineFragment.getSpinResult(this.owner.listener.fragment).title)) {
        SlotMachineFragment.showTurnIncreaseDialog(this.owner.listener.fragment,
            SlotMachineFragment.getSpinResult(this.owner.listener.fragment).title,
            SlotMachineFragment.getSpinResult(this.owner.listener.fragment).sub_title);
      } else {
        // Without a title, the text is built from the pending count: 1 gives "+1 TURN!!!" and 3
        // gives "+3 TURNS!!!".
        SlotMachineFragment fragment = this.owner.listener.fragment;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("+").append(SlotMachineFragment.getPendingTurns(this.owner.listener.fragment));
        String turnLabel = " TURN";
        StringBuilder stringBuilder2 = new StringBuilder();
        if (SlotMachineFragment.getPendingTurns(this.owner.listener.fragment) > 1) {
          turnLabel = " TURNS";
        }
        stringBuilder2.append(turnLabel);
        stringBuilder2.append("!!!");
        stringBuilder.append(stringBuilder2.toString());
        SlotMachineFragment.showTurnIncreaseDialog(fragment, stringBuilder.toString(),
            "YOU HAVE BETTER CHANCE OF WINNING NOW!");
      }
    }
  }
}
