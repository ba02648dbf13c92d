/*
 * Plays one sound file, first stopping the fragment's current playback. ScrollSettleTask uses it
 * for the win or lost sound.
 */
package app.slotmachine.ui;

public class SoundPlayTask implements Runnable {
  public final ScrollSettleTask owner;
  public final String soundFile;

  public SoundPlayTask(ScrollSettleTask owner, String soundFile) {
    this.owner = owner;
    this.soundFile = soundFile;
  }

  @Override public void run() {
    SlotMachineFragment.stopMediaPlayer(this.owner.listener.fragment);
    SlotMachineFragment.playAudio(this.owner.listener.fragment, this.soundFile, false);
  }
}
