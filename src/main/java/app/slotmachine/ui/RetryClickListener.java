/*
 * Retry button handler from GameDataCallback's failure path. It requests the slot machine game
 * data again.
 */
package app.slotmachine.ui;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
  public final GameDataCallback owner;

  public RetryClickListener(GameDataCallback owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    SlotMachineFragment.fetchSlotMachineData(owner.fragment);
  }
}
