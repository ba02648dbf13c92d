/*
 * Scrolls a reel toward a target item. It passes the item that is first fully visible now, so
 * scrollReelToPosition knows where the reel starts.
 */
package app.slotmachine.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ReelScrollTask implements Runnable {
  public final SlotMachineFragment host;
  public final RecyclerView list;
  public final int position;

  public ReelScrollTask(SlotMachineFragment host, RecyclerView list, int position) {
    this.host = host;
    this.list = list;
    this.position = position;
  }

  @Override public void run() {
    // The start position is read when the task runs, not when it is built, so it includes any
    // scrolling done since the task was posted.
    SlotMachineFragment.scrollReelToPosition(host, list, position,
        ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    if (list != SlotMachineFragment.getReelView1(host)) {
      RecyclerView recyclerView = list;
      SlotMachineFragment.getReelView2(host);
    }

    new StringBuilder().append("").append(
        ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition())
        .toString();
  }
}
