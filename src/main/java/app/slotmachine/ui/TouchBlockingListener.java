/*
 * Blocks user touches on a reel. Intercepting every event sends it to this listener's empty
 * onTouchEvent, so drags and item clicks do nothing, while code-driven scrolling still works.
 */
package app.slotmachine.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;

public class TouchBlockingListener extends RecyclerView.SimpleOnItemTouchListener {
  public TouchBlockingListener(SlotMachineFragment slotMachineFragment) {
  }

  @Override public boolean onInterceptTouchEvent(
      RecyclerView recyclerView,
      MotionEvent motionEvent) {
    return true;
  }
}
