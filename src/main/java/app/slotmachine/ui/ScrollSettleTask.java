/*
 * Finishes one reel's stop and, when all three have stopped, schedules the result sequence. It
 * snaps the reel into place and marks it stopped while the fragment reports scrolling. For a
 * logged-in user it then picks a win, extra-turn or loss dialog from the three reel indices, and
 * posts the sound, dialog, counter update, optional spin-again and audio stop at fixed delays; a
 * guest gets the login prompt instead. The stopped flags, spin result and turn counts live on the
 * fragment: SpinCallback sets the result and SpinDataApplyTask sets the counts before the reels
 * move.
 */
package app.slotmachine.ui;

import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SessionManager;

public class ScrollSettleTask implements Runnable {
  public final ReelScrollListener listener;
  public final int position;
  public final RecyclerView view;

  public ScrollSettleTask(ReelScrollListener listener, int position, RecyclerView view) {
    this.listener = listener;
    this.position = position;
    this.view = view;
  }

  @Override public void run() {
    // Snaps first, placing the chosen item 60 px below the list's top edge, before any result is
    // read.
    this.listener.layoutManager.scrollToPositionWithOffset(this.position, 60);
    // A reel counts as stopped only while the fragment reports scrolling, so an idle event from
    // some other scroll does not set its flag.
    boolean scrolling = SlotMachineFragment.isScrolling(this.listener.fragment);
    boolean rewarded = true;
    if (scrolling) {
      if (this.view == SlotMachineFragment.getReelView1(this.listener.fragment)) {
        SlotMachineFragment.setReelOneStopped(this.listener.fragment, true);
        SlotMachineFragment.stopMediaPlayer(this.listener.fragment);
        SlotMachineFragment.playAudio(this.listener.fragment, "slot_machine_reel_stop.mp3", false);
      }
      if (this.view == SlotMachineFragment.getReelView2(this.listener.fragment)) {
        SlotMachineFragment.setReelTwoStopped(this.listener.fragment, true);
        SlotMachineFragment.stopMediaPlayer(this.listener.fragment);
        SlotMachineFragment.playAudio(this.listener.fragment, "slot_machine_reel_stop.mp3", false);
      }
      if (this.view == SlotMachineFragment.getReelView3(this.listener.fragment)) {
        SlotMachineFragment.setReelThreeStopped(this.listener.fragment, true);
        SlotMachineFragment.stopMediaPlayer(this.listener.fragment);
        SlotMachineFragment.playAudio(this.listener.fragment, "slot_machine_reel_stop.mp3", false);
      }
    }
    // True only for the settle that completes the set. The flags are read from the fragment and
    // are not reset here.
    if (SlotMachineFragment.isReelOneStopped(this.listener.fragment) && SlotMachineFragment.isReelTwoStopped(this.listener.fragment) && SlotMachineFragment.isReelThreeStopped(this.listener.fragment)) {
      Handler handler;
      if (SessionManager.getInstance().isLoggedIn()) {
        int reel1 = SlotMachineFragment.getSpinResult(this.listener.fragment).reel_1;
        int reel2 = SlotMachineFragment.getSpinResult(this.listener.fragment).reel_2;
        int reel3 = SlotMachineFragment.getSpinResult(this.listener.fragment).reel_3;
        DialogCallback callback = new DialogCallback(this);
        handler = new Handler();
        Runnable spinAgainTask = null;
        Runnable dialogTask;
        // Three of a kind rewards turn3, a pair rewards turn2 of the paired symbol
        if (reel1 == reel2 && reel1 == reel3) {
          if (SlotMachineFragment.getGameData(this.listener.fragment).symbols.get(reel1).turn3 != null) {
            dialogTask = new AllMatchDialogTask(this, reel1, callback);
          } else {
            dialogTask = null;
            rewarded = false;
          }
        } else if (reel1 != reel2 && reel1 != reel3) {
          if (reel2 == reel3 && SlotMachineFragment.getGameData(this.listener.fragment).symbols.get(reel2).turn2 != null) {
            dialogTask = new Reel2TurnDialogTask(this, reel2, callback);
          } else {
            dialogTask = null;
            rewarded = false;
          }
        } else if (SlotMachineFragment.getGameData(this.listener.fragment).symbols.get(reel1).turn2 != null) {
          dialogTask = new Reel1TurnDialogTask(this, reel1, callback);
        } else {
          dialogTask = null;
          rewarded = false;
        }
        // Without a reward, the next-game dialog plus spin-again are used when no turns remain;
        // otherwise the encouragement title is shown.
        if (!rewarded) {
          if (SlotMachineFragment.getRemainingTurns(this.listener.fragment) <= 0) {
            dialogTask = new NextGameDialogTask(this);
            spinAgainTask = new SpinAgainTask(this);
          } else {
            dialogTask = new ResultTitleTask(this);
          }
        }
        // Extra turns from the spin replace any dialog chosen above, including a win dialog.
        if (SlotMachineFragment.getPendingTurns(this.listener.fragment) > 0) {
          dialogTask = new TurnsResultTitleTask(this);
        }
        Handler handler2 = new Handler();
        // The lost sound plays only when there is neither a reward nor extra turns.
        String sound = (!rewarded && SlotMachineFragment.getPendingTurns(this.listener.fragment) <= 0) ? "slot_machine_lost.mp3" : "slot_machine_won.mp3";
        handler2.postDelayed(new SoundPlayTask(this, sound), 300);
        // Timeline after the last reel stops: sound at 300 ms, dialog at 1000, counters at 1250,
        // spin-again at 1500 and audio stop at 2000.
        handler.postDelayed(new SpinResultUpdateTask(this), 1250);
        if (dialogTask != null) {
          handler.postDelayed(dialogTask, 1000);
        }
        if (spinAgainTask != null) {
          handler.postDelayed(spinAgainTask, 1500);
        }
      } else {
        handler = new Handler();
        // Guests get the login prompt at the same 1000 ms delay; that task also spends a guest
        // turn.
        Runnable loginTask = new NoTurnsDialogTask(this);
        handler.postDelayed(loginTask, 1000);
      }
      handler = new Handler();
      Runnable refreshTask = new RefreshTask(this);
      handler.postDelayed(refreshTask, 2000);
    }
  }
}
