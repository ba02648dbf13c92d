package in.welrotro.androidapp.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

  public Context context;

  /**
   * The orientation is always horizontal. The context is kept for building a scroller on each
   * request.
   */
  public CustomLinearLayoutManager(Context context) {
    super(context, LinearLayoutManager.HORIZONTAL, false);
    this.context = context;
  }

  /**
   * Creates a new CustomSmoothScroller on every call and gives it the target position before
   * passing it to startSmoothScroll.
   */
  @Override public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller smoothScroller = new CustomSmoothScroller(context);
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
