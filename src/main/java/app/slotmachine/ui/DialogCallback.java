/*
 * Win-dialog listener that holds only its owning ScrollSettleTask and declares no methods of its
 * own.
 */
package app.slotmachine.ui;

import app.slotmachine.dialog.SlotMachineWinDialog;

public class DialogCallback implements SlotMachineWinDialog.Listener {
  public final ScrollSettleTask owner;

  public DialogCallback(ScrollSettleTask owner) {
    this.owner = owner;
  }
}
