/*
 * Drives the time-left label: each tick writes the remaining time as hours, minutes and seconds,
 * and the finish writes "Time Up".
 */
package app.slotmachine.ui;

import android.os.CountDownTimer;

public class CountdownTimerTask extends CountDownTimer {
  public final SlotMachineFragment fragment;

  public CountdownTimerTask(SlotMachineFragment slotMachineFragment, long millisInFuture,
      long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.fragment = slotMachineFragment;
  }

  public void onFinish() {
    SlotMachineFragment.getTimeLeftText(this.fragment).setText("Time Up");
  }

  public void onTick(long millisUntilFinished) {
    // Hours are taken modulo 24, so 90,061,000 ms (25 h 1 m 1 s) shows as 01:01:01.
    SlotMachineFragment.getTimeLeftText(this.fragment)
        .setText(String.format("%02d:%02d:%02d",
            new Object[] {
                Integer.valueOf((int) ((millisUntilFinished / 3600000) % 24)),
                Integer.valueOf((int) ((millisUntilFinished / 60000) % 60)),
                Integer.valueOf((int) (millisUntilFinished / 1000) % 60)
            }));
  }
}
