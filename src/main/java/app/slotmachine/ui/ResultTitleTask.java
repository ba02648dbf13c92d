/*
 * Shows the turn-increase dialog after a spin with no reward while turns remain. It uses the
 * server's title and subtitle, or fixed encouraging lines when the title is null or empty.
 */
package app.slotmachine.ui;

import android.text.TextUtils;

public class ResultTitleTask implements Runnable {
  public final ScrollSettleTask owner;

  public ResultTitleTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (this.owner.listener.fragment.getActivity() != null) {
      // TextUtils.isEmpty treats null and "" alike, so both fall through to the default lines.
      if (!TextUtils.isEmpty(SlotMachineFragment.getSpinResult(this.owner.listener.fragment).title)) {
        SlotMachineFragment.showTurnIncreaseDialog(this.owner.listener.fragment,
            SlotMachineFragment.getSpinResult(this.owner.listener.fragment).title,
            SlotMachineFragment.getSpinResult(this.owner.listener.fragment).sub_title);
      } else {
        SlotMachineFragment.showTurnIncreaseDialog(this.owner.listener.fragment,
            "WE KNOW YOU ARE LUCKY!", "KEEP TRYING!");
      }
    }
  }
}
