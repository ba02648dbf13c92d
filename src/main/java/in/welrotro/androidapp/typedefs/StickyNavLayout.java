/*
 * A vertical layout that scrolls its own content between 0 and the top view's height, so a header
 * can be pushed off while the indicator and pager stay on screen. dispatchTouchEvent measures the
 * finger's motion on each move and decides when this layout takes over a vertical drag
 * (isDragging). onInterceptTouchEvent then claims those moves, and onTouchEvent scrolls by the
 * stored delta or starts an OverScroller fling that computeScroll plays out. scrollTo clamps the
 * offset, sets isAtTop, updates pageListener's headers and swaps which views are visible. Nothing
 * happens until isTouchEnabled is set true: the touch methods return false and scrollTo skips
 * everything after the base scroll.
 */
package in.welrotro.androidapp.typedefs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;

import in.welrotro.androidapp.R;

import app.core.main.category.offers.FilteredOffersFragment;

public class StickyNavLayout extends LinearLayout {
  public View topView;
  public View indicatorView;
  public View viewPager;
  /**
   * Upper limit of the scroll offset, taken from the top view in onMeasure.
   */
  public int topViewHeight;

  public NestedScrollView scrollView;
  /**
   * True when the offset equals topViewHeight, meaning the top view is fully scrolled away.
   */
  public boolean isAtTop = false;
  public float lastX = 0f;
  public float lastY = 0f;
  /**
   * Finger movement since the previous move event; dispatchTouchEvent writes it and onTouchEvent
   * consumes it.
   */
  public float deltaY = 0f;
  public float deltaX = 0f;
  public VelocityTracker velocityTracker;
  public int maxFlingVelocity;
  public int minFlingVelocity;
  public OverScroller scroller;

  public FilteredOffersFragment pageListener;
  public boolean isDragging;

  public boolean isTouchEnabled = false;

  public StickyNavLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
    scroller = new OverScroller(context);
    // Fling bounds in pixels per second, used when the finger lifts.
    maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
  }

  @Override public final void computeScroll() {
    super.computeScroll();
    if (scroller.computeScrollOffset()) {
      // Goes through the overridden scrollTo, so every animation frame is clamped and notifies the
      // listener.
      scrollTo(0, scroller.getCurrY());
      invalidate();
    }
  }

  @Override public final boolean dispatchTouchEvent(MotionEvent ev) {
    // Returning false here means neither this layout nor its children handle the event.
    if(!isTouchEnabled) return false;

    int action = ev.getAction();
    float x = ev.getX();
    float y = ev.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastX = x;
        lastY = y;
        break;

      case MotionEvent.ACTION_MOVE:
        // Deltas are taken before lastX and lastY move to the new point.
        deltaX = x - lastX;
        deltaY = y - lastY;
        lastX = x;
        lastY = y;
        getCurrentScrollView();
        if (isDragging) {
          // Release our dragging status on a horizontal scroll.
          if (Math.abs(deltaX) > Math.abs(deltaY)) {
            isDragging = false;
          } else if (isAtTop && deltaY < 0) {
            isDragging = false;
            ev.setAction(MotionEvent.ACTION_DOWN);
            dispatchTouchEvent(ev);
          }
        } else if (Math.abs(deltaY) > Math.abs(deltaX)) { // Scrolling vertically,
          // Dragging starts while the header is still partly visible, or when it is hidden, the
          // finger moves down and the inner NestedScrollView is at its own top.
          if (!isAtTop || (isAtTop && deltaY > 0 && scrollView.getScrollY() == 0)) {
            isDragging = true;
            // Re-dispatch as a down event to restart the gesture.
            ev.setAction(MotionEvent.ACTION_DOWN);
            dispatchTouchEvent(ev);
          }
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override public final void onFinishInflate() {
    super.onFinishInflate();
    topView = findViewById(R.id.id_stickynavlayout_topview);
    indicatorView = findViewById(R.id.id_stickynavlayout_indicator);
    viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
  }

  @Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
    if(!isTouchEnabled) return false;
    // Intercept a touch if we're dragging.
    if (ev.getAction() == MotionEvent.ACTION_MOVE && isDragging) {
      return true;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Adjust the height to be the remaining height of the viewport when the top view is fully visible.
    int viewPagerHeight = getMeasuredHeight() - indicatorView.getMeasuredHeight();
    // The pager gets everything but the indicator. For example, 1000 px minus a 120 px indicator
    // gives 880 px. This is written after the children were measured in this pass.
    ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
    lp.height = viewPagerHeight;
    topViewHeight = topView.getMeasuredHeight();
  }

  @Override public final boolean onTouchEvent(MotionEvent ev) {
    if(!isTouchEnabled) return false;

    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
    int action = ev.getAction();
    getCurrentScrollView();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // A finger moving up by 30 px gives deltaY = -30, which scrolls by +30 and hides more of
        // the header; scrollTo then clamps the result.
        scrollBy(0, (int) (-deltaY));
        break;
      case MotionEvent.ACTION_UP:
        // 1000 makes the velocity pixels per second, capped at maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocityY = (int) velocityTracker.getYVelocity();
        if (Math.abs(velocityY) > minFlingVelocity) {
          // Velocity is negated because upward finger motion is negative but must raise scrollY;
          // the fling stays between 0 and topViewHeight.
          scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, topViewHeight);
          invalidate();
        }
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        break;
      default:
        break;
    }
    // Returning true keeps the rest of the gesture coming to this view.
    return true;
  }

  @Override public final void scrollTo(int x, int y) {
    super.scrollTo(x, y);

    // With touch disabled the offset is not clamped and no listener or visibility updates run.
    if(!isTouchEnabled) return;

    // Handle bounds over/under-scrolling.
    if (getScrollY() > topViewHeight) {
      setScrollY(topViewHeight);
    }
    if (getScrollY() < 0) {
      setScrollY(0);
    }
    // Notify the listener; the top view is fully scrolled away when at the limit.
    isAtTop = (getScrollY() == topViewHeight);
    if (pageListener != null) {
      pageListener.refreshStoreHeader();
      if(isAtTop && !pageListener.headerPinned) {
        // Each scroll that reaches the top while the header is unpinned posts another
        // DeferredAction after 100 ms, so repeated scrolls can queue several.
        new Handler().postDelayed(new DeferredAction(pageListener, 1), 100);
      }
      if(pageListener.headerPinned) {
        if(pageListener.contentHolder != null && pageListener.contentHolder.collapsedHeader != null) {
          pageListener.contentHolder.collapsedHeader.setVisibility(View.VISIBLE);
        }
        if(pageListener.contentHolder != null && pageListener.contentHolder.expandedHeader != null) {
          pageListener.contentHolder.expandedHeader.setVisibility(View.GONE);
        }
      }
    }
    // At the top, the temp layouts show and the in-layout indicator hides; otherwise the reverse.
    if (isAtTop) {
      findViewById(R.id.tempLinearLayout).setVisibility(View.VISIBLE);
      findViewById(R.id.tempFrameLayout).setVisibility(View.VISIBLE);
      findViewById(R.id.id_stickynavlayout_indicator).setVisibility(View.GONE);
    } else {
      findViewById(R.id.tempLinearLayout).setVisibility(View.GONE);
      findViewById(R.id.tempFrameLayout).setVisibility(View.GONE);
      findViewById(R.id.id_stickynavlayout_indicator).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looked up again on every move and touch event, searching this layout's own subtree.
   */
  private void getCurrentScrollView() {
    // Store the current scrollView so we can decide to start dragging or not based on it.
    scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
  }
}
