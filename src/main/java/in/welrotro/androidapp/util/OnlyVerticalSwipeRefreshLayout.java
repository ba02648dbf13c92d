/*
 * Keeps pull-to-refresh from taking over a gesture that turns sideways. A down event records the
 * start X and clears the block. A move that drifts past the touch slop horizontally blocks
 * interception for the rest of the gesture, and all other cases defer to SwipeRefreshLayout.
 */
package in.welrotro.androidapp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
  public boolean isDragBlocked;
  public float startX;
  public int touchSlop;

  public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override public final boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startX = MotionEvent.obtain(event).getX();
        isDragBlocked = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float curX = event.getX();
        // Example: slop 16, start 100, move to 120 gives 20 > 16, so it blocks. Later moves stay
        // blocked even if they return within the slop.
        if (isDragBlocked || Math.abs(curX - startX) > touchSlop) {
          isDragBlocked = true;
          return false;
        }
    }
    return super.onInterceptTouchEvent(event);
  }
}
