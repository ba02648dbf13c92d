/*
 * Vertical layout manager for the reels, not reversed. Its smooth scrolls use SlowSmoothScroller,
 * so code-driven spins travel at that slower speed.
 */
package app.slotmachine.ui;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

public class SmoothLayoutManager extends LinearLayoutManager {
  public final SlotMachineFragment fragment;

  public SmoothLayoutManager(SlotMachineFragment slotMachineFragment, Context context) {
    super(context, 1, false);
    this.fragment = slotMachineFragment;
  }

  @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
      int position) {
    // The scroller is built from the fragment's activity. Any failure, for example while the
    // fragment is detached, is logged to Crashlytics and the scroll is skipped.
    try {
      SlowSmoothScroller slowSmoothScroller = new SlowSmoothScroller(this, fragment.getActivity());
      slowSmoothScroller.setTargetPosition(position);
      startSmoothScroll(slowSmoothScroller);
    } catch (Throwable throwable) {
      Crashlytics.logException(throwable);
    }
  }
}
