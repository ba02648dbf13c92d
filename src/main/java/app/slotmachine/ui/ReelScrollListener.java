/*
 * Watches one reel and, when it comes to rest, picks the item to snap to. It hands that item to
 * ScrollSettleTask, which aligns the reel and tracks which reels have stopped.
 */
package app.slotmachine.ui;

import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ReelScrollListener extends RecyclerView.OnScrollListener {
  public final SlotMachineFragment fragment;
  public final LinearLayoutManager layoutManager;

  public ReelScrollListener(SlotMachineFragment slotMachineFragment,
      LinearLayoutManager linearLayoutManager) {
    this.fragment = slotMachineFragment;
    this.layoutManager = linearLayoutManager;
  }

  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // 0 is SCROLL_STATE_IDLE. Nothing happens once the fragment is detached.
    if (newState == 0 && this.fragment.getActivity() != null) {
      int lastCompletelyVisiblePosition = this.layoutManager.findLastCompletelyVisibleItemPosition();
      // When no item is fully visible (-1), the first partly visible item is used instead.
      int i = lastCompletelyVisiblePosition == -1 ? this.layoutManager.findFirstVisibleItemPosition()
          : lastCompletelyVisiblePosition;
      // Posting with no delay runs the settle step after this scroll callback has returned.
      new Handler().postDelayed(new ScrollSettleTask(this, i, recyclerView), 0);
    }
  }

  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
  }
}
