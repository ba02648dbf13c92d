/*
 * Deferred trigger that starts a spin by calling spinSlotMachine on the fragment when the handler
 * runs it.
 */
package app.slotmachine.ui;

public class ScrollStartTask implements Runnable {
    public final SlotMachineFragment fragment;

    public ScrollStartTask(SlotMachineFragment slotMachineFragment) {
        this.fragment = slotMachineFragment;
    }

    public void run() {
        SlotMachineFragment.spinSlotMachine(this.fragment);
    }
}
