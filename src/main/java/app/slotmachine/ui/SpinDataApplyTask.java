/*
 * Applies a stored spin result: it records the extra turns, updates the remaining turns for
 * logged-in users only, and scrolls each reel to its result index.
 */
package app.slotmachine.ui;

import app.prefs.SessionManager;

public class SpinDataApplyTask implements Runnable {
    public final SpinCallback callback;

    public SpinDataApplyTask(SpinCallback spinCallback) {
        this.callback = spinCallback;
    }

    public void run() {
        // The counters are set before the reels move, so when the last reel settles,
        // ScrollSettleTask reads this spin's values. Guests keep their count here;
        // NoTurnsDialogTask tracks their turns instead.
        SlotMachineFragment.setPendingTurns(this.callback.fragment, SlotMachineFragment.getSpinResult(this.callback.fragment).extra_turns);
        if (SessionManager.getInstance().isLoggedIn()) {
            SlotMachineFragment.setRemainingTurns(this.callback.fragment, SlotMachineFragment.getSpinResult(this.callback.fragment).turns_left);
        }
        SlotMachineFragment.alignReel(this.callback.fragment, SlotMachineFragment.getReelView1(this.callback.fragment), SlotMachineFragment.getSpinResult(this.callback.fragment).reel_1);
        SlotMachineFragment.alignReel(this.callback.fragment, SlotMachineFragment.getReelView2(this.callback.fragment), SlotMachineFragment.getSpinResult(this.callback.fragment).reel_2);
        SlotMachineFragment.alignReel(this.callback.fragment, SlotMachineFragment.getReelView3(this.callback.fragment), SlotMachineFragment.getSpinResult(this.callback.fragment).reel_3);
    }
}
