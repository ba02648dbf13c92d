/*
 * Refreshes the turn counters after a spin. For logged-in users it also updates the spins-used
 * display and the spin history. The used count is one more than the previous results in the game
 * data, and the total adds the remaining turns to it.
 */
package app.slotmachine.ui;

import app.prefs.SessionManager;

import in.welrotro.androidapp.retrofit.responsemodels.SpinPreviousResultModel;
import android.view.View;

public class SpinResultUpdateTask implements Runnable {
  public final ScrollSettleTask owner;

  public SpinResultUpdateTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    if (this.owner.listener.fragment.getActivity() != null) {
      // Stays 1, for the spin just played, when there are no previous results.
      int spinCount = 1;
      // The spin button stays enabled only while remaining turns are above zero.
      SlotMachineFragment.setSpinButtonEnabled(this.owner.listener.fragment,
          SlotMachineFragment.getRemainingTurns(this.owner.listener.fragment) > 0);
      SlotMachineFragment.getTurnsText(this.owner.listener.fragment)
          .setText(String.valueOf(SlotMachineFragment.getRemainingTurns(this.owner.listener.fragment)));
      if (SessionManager.getInstance().isLoggedIn()) {
        if (SessionManager.getInstance().userDetails.user_class == 1) {
          if (!(SlotMachineFragment.getGameData(this.owner.listener.fragment).previous_spin_result == null
              || SlotMachineFragment.getGameData(this.owner.listener.fragment).previous_spin_result.size()
              <= 0)) {
            spinCount = 1 + SlotMachineFragment.getGameData(this.owner.listener.fragment).previous_spin_result.size();
          }
          // For example, 3 previous results and 2 turns left give spinCount 4 and a total of 6,
          // shown as 4/6.
          int remainingTurns = SlotMachineFragment.getRemainingTurns(this.owner.listener.fragment) + spinCount;
          String countText = spinCount + "/" + remainingTurns;
          SlotMachineFragment.getTotalSpinCountText(this.owner.listener.fragment)
              .setText(String.valueOf(remainingTurns));
          // With no turns left the two counts are equal, as in 4/4, and the used text is hidden.
          if (spinCount < remainingTurns) {
            SlotMachineFragment.getUsedSpinCountText(this.owner.listener.fragment).setVisibility(View.VISIBLE);
            SlotMachineFragment.getUsedSpinCountText(this.owner.listener.fragment).setText(countText);
          } else {
            SlotMachineFragment.getUsedSpinCountText(this.owner.listener.fragment).setVisibility(View.GONE);
          }
        } else {
          // Same calculation as the user_class 1 branch; only the order of the statements differs.
          if (!(SlotMachineFragment.getGameData(this.owner.listener.fragment).previous_spin_result == null
              || SlotMachineFragment.getGameData(this.owner.listener.fragment).previous_spin_result.size()
              <= 0)) {
            spinCount = 1 + SlotMachineFragment.getGameData(this.owner.listener.fragment).previous_spin_result.size();
          }
          int remainingTurns2 = SlotMachineFragment.getRemainingTurns(this.owner.listener.fragment) + spinCount;
          SlotMachineFragment.getTotalSpinCountText(this.owner.listener.fragment)
              .setText(String.valueOf(remainingTurns2));
          String countText = spinCount + "/" + remainingTurns2;
          if (spinCount < remainingTurns2) {
            SlotMachineFragment.getUsedSpinCountText(this.owner.listener.fragment).setVisibility(View.VISIBLE);
            SlotMachineFragment.getUsedSpinCountText(this.owner.listener.fragment).setText(countText);
          } else {
            SlotMachineFragment.getUsedSpinCountText(this.owner.listener.fragment).setVisibility(View.GONE);
          }
        }
        // Only the first last_spin_result entry is prepended to the history. A null result or a
        // null or empty list leaves the history unchanged.
        if (!(SlotMachineFragment.getSpinResult(this.owner.listener.fragment) == null
            || SlotMachineFragment.getSpinResult(this.owner.listener.fragment).last_spin_result == null
            || SlotMachineFragment.getSpinResult(this.owner.listener.fragment).last_spin_result.size()
            <= 0)) {
          SpinPreviousResultModel spinPreviousResultModel =
              SlotMachineFragment.getSpinResult(this.owner.listener.fragment).last_spin_result.get(0);
          SlotMachineFragment.getPreviousResults(this.owner.listener.fragment)
              .add(0, spinPreviousResultModel);
          // The adapter is notified only when it has been set.
          if (SlotMachineFragment.getSpinHistoryAdapter(this.owner.listener.fragment) != null) {
            SlotMachineFragment.getSpinHistoryAdapter(this.owner.listener.fragment)
                .notifyDataSetChanged();
          }
        }
      }
    }
  }
}
