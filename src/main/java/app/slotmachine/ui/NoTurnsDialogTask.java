/*
 * Guest ending of a spin: it spends one guest turn, then shows the login prompt and refreshes the
 * spin button and turn label.
 */
package app.slotmachine.ui;

import app.slotmachine.dialog.LoginPromptDialog;

public class NoTurnsDialogTask implements Runnable {
  public final ScrollSettleTask owner;

  public NoTurnsDialogTask(ScrollSettleTask owner) {
    this.owner = owner;
  }

  @Override public void run() {
    // The guest count drops even when the fragment is detached. The button stays enabled only
    // while guest turns remain; for example, 1 left becomes 0 and disables it.
    SlotMachineFragment.decrementGuestTurns(this.owner.listener.fragment);
    if (this.owner.listener.fragment.getActivity() != null) {
      LoginPromptDialog loginPromptDialog =
          new LoginPromptDialog(this.owner.listener.fragment.getActivity());
      loginPromptDialog.show();
      SlotMachineFragment.setSpinButtonEnabled(this.owner.listener.fragment,
          SlotMachineFragment.getGuestTurns(this.owner.listener.fragment) > 0);
      SlotMachineFragment.getTurnsText(this.owner.listener.fragment)
          .setText(String.valueOf(SlotMachineFragment.getGuestTurns(this.owner.listener.fragment)));
    }
  }
}
